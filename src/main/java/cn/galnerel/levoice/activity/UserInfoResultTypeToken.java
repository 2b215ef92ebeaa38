/*
 * Gson TypeToken subclass capturing the user-info response type for RegisterSuccessCallback; owner
 * is only stored.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

import com.google.gson.reflect.TypeToken;

class UserInfoResultTypeToken extends TypeToken<BaseDataBean<LvUserInfoBean>> {
	final RegisterSuccessCallback owner;

	UserInfoResultTypeToken(final RegisterSuccessCallback owner) {
		this.owner = owner;
	}
}
