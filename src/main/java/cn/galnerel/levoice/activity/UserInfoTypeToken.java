/*
 * Gives Gson the generic type BaseDataBean<LvUserInfoBean>, so the info object is parsed into
 * LvUserInfoBean rather than a generic map.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<BaseDataBean<LvUserInfoBean>> {
    final UserInfoCallback callback;

    UserInfoTypeToken(UserInfoCallback callback) {
        this.callback = callback;
    }
}
