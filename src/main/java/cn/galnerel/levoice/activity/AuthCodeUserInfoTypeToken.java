package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the nested generic type so Gson builds a typed LvUserInfoBean inside the wrapper.
 */
class AuthCodeUserInfoTypeToken extends TypeToken<BaseDataBean<LvUserInfoBean>> {
	/**
	 * Kept only as a field; the captured type does not depend on it.
	 */
	final AuthCodeCallback owner;

	AuthCodeUserInfoTypeToken(final AuthCodeCallback owner) {
		this.owner = owner;
	}
}
