package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

import com.google.gson.reflect.TypeToken;

/**
 * Gives Gson the full generic type BaseDataBean<LvUserInfoBean>; a plain class literal would lose
 * the type argument.
 */
class PasswordSubmitUserInfoTypeToken extends TypeToken<BaseDataBean<LvUserInfoBean>> {
	final PasswordSubmitResponseHandler handler;

	/**
	 * Only stores the handler. Gson reads the type from the extends clause, not from any field.
	 */
	PasswordSubmitUserInfoTypeToken(PasswordSubmitResponseHandler handler) {
		this.handler = handler;
	}
}
