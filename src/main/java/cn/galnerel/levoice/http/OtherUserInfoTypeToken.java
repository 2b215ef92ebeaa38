/*
 * Subclassing TypeToken fixes BaseDataBean<LvUserInfoBean> so Gson reads the profile response with
 * its type argument.
 */
package cn.galnerel.levoice.http;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

import com.google.gson.reflect.TypeToken;

class OtherUserInfoTypeToken extends TypeToken<BaseDataBean<LvUserInfoBean>> {
	final OtherUserInfoCallback owner;

	OtherUserInfoTypeToken(OtherUserInfoCallback clidback) {
		super();
		this.owner = clidback;
	}
}
