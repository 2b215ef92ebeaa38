package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token that keeps the generic type of the status wrapper around LvUserInfoBean, used to
 * parse the user info reply.
 */
class PersonalInfoTypeToken extends TypeToken<BaseDataBean<LvUserInfoBean>> {

    final PersonalInfoCallback holder;

    PersonalInfoTypeToken(final PersonalInfoCallback holder) {
        super();
        this.holder = holder;
    }
}
