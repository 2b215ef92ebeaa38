/*
 * Captures BaseDataBean<String> as a runtime type so Gson can parse the unfollow reply; the stored
 * callback reference is not read here.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class OtherCenterUnfollowTypeToken extends TypeToken<BaseDataBean<String>>
{
    final OtherCenterUnfollowCallback parent;

    OtherCenterUnfollowTypeToken(OtherCenterUnfollowCallback callback)
    {
        this.parent = callback;
    }
}
