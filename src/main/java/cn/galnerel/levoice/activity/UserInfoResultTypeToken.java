package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.UserInfoBean;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the nested generic type for Gson parsing of the registration reply.
 */
class UserInfoResultTypeToken extends TypeToken<BaseDataBean<UserInfoBean>> {
	final RegisterSuccessCallback owner;

	UserInfoResultTypeToken(final RegisterSuccessCallback owner) {
		this.owner = owner;
	}
}
