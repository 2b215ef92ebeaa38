/*
 * Checks the common fields that RequestParamsBuilder adds, by encoding its params with writeEntity
 * and parsing the urlencoded body back into a map. mid must match HHApplication.deviceKey and t
 * the current time in seconds. vc and plattype are checked as well. The second test changes the
 * static deviceKey between two builders to show that each builder reads it when built.
 */
package cn.galnerel.levoice.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.galnerel.levoice.HHApplication;

import com.velnovik.android.util.HashUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every request carries the common fields, signed with fctKey = md5(t + mid). */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsBuilderTest {

    private static Map<String, String> form(RequestParamsBuilder builder) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : new String(builder.getParams().writeEntity(), UTF_8).split("&")) {
            // The split limit of 2 keeps any '=' inside a value; keys and values are decoded as
            // UTF-8.
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void commonFieldsAndSignature() throws Exception {
        // Seconds, the same unit as t; the 2-second tolerance covers a tick between building and
        // checking.
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> fields = form(new RequestParamsBuilder().addParam("hhptoken", "tok"));

        // A non-empty key makes the mid and fctKey checks meaningful.
        assertFalse(HHApplication.deviceKey.isEmpty());
        assertEquals(HHApplication.deviceKey, fields.get("mid"));
        assertTrue(Math.abs(Long.parseLong(fields.get("t")) - now) <= 2);
        assertEquals(HashUtil.md5(fields.get("t") + fields.get("mid")), fields.get("fctKey"));
        assertEquals(String.valueOf(HHApplication.versionCode), fields.get("vc"));
        assertEquals("1", fields.get("plattype"));
        assertEquals("tok", fields.get("hhptoken"));
    }

    @Test
    public void eachBuilderSignsItsOwnTime() throws Exception {
        Map<String, String> first = form(new RequestParamsBuilder());
        // deviceKey is a static field, so the second builder picks up the new value.
        HHApplication.deviceKey = "other-device";
        Map<String, String> second = form(new RequestParamsBuilder());

        assertEquals("other-device", second.get("mid"));
        assertEquals(HashUtil.md5(second.get("t") + "other-device"), second.get("fctKey"));
        // The signatures differ because mid differs, even if both builders fall in the same
        // second.
        assertFalse(first.get("fctKey").equals(second.get("fctKey")));
    }
}
