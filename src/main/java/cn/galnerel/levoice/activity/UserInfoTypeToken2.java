package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.UserInfoBean;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the nested generic type so Gson builds a typed UserInfoBean inside the wrapper.
 */
class UserInfoTypeToken2 extends TypeToken<BaseDataBean<UserInfoBean>> {
	final AuthCodeCallback owner;

	UserInfoTypeToken2(final AuthCodeCallback owner) {
		this.owner = owner;
	}
}
