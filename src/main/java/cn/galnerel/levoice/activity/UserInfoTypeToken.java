package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.UserInfoBean;

import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<BaseDataBean<UserInfoBean>> {
    final UserInfoCallback callback;

    UserInfoTypeToken(UserInfoCallback callback) {
        this.callback = callback;
    }
}
