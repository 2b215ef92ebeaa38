/*
 * Reads one value from a JSONObject without throwing: each method calls the org.json getter and,
 * when the key is missing or jsonObj is null, returns a default.
 */
package cn.galnerel.levoice.audio;

import org.json.JSONObject;

public class JsonUtils
{
    /**
     * 根据key获取val
     * 
     * @param jsonObj
     * @param keyStr
     * @return
     */
    public static String optString(JSONObject jsonObj, String keyStr)
    {
        String val = null;
        try
        {
            // Failure gives null, so callers must check before use.
            val = jsonObj.getString(keyStr);
        } catch (Exception e)
        {
        }
        return val;
    }

    /**
     * 根据key获取val
     * 
     * @param jsonObj
     * @param keyStr
     * @return
     */
    public static int optInt(JSONObject jsonObj, String keyStr)
    {
        int val = 0;
        try
        {
            // A missing key gives 0, which looks the same as a stored 0.
            val = jsonObj.getInt(keyStr);
        } catch (Exception e)
        {
        }
        return val;
    }

    /**
     * 根据key获取val
     * 
     * @param jsonObj
     * @param keyStr
     * @return
     */
    public static JSONObject optJsonObject(JSONObject jsonObj, String keyStr)
    {
        JSONObject val = null;
        try
        {
            val = jsonObj.getJSONObject(keyStr);
        } catch (Exception e)
        {
        }
        return val;
    }
}
