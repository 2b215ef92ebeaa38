/*
 * Subclassing TypeToken fixes BaseDataBean<CommonRoomBean> so Gson reads the history response with
 * its type argument.
 */
package cn.galnerel.levoice.http;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.CommonRoomBean;

import com.google.gson.reflect.TypeToken;

class HistoryTypeToken extends TypeToken<BaseDataBean<CommonRoomBean>> {
	final HistoryLoadCallback owner;

	HistoryTypeToken(HistoryLoadCallback clidback) {
		super();
		this.owner = clidback;
	}
}
