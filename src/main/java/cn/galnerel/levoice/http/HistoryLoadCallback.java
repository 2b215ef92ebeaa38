/*
 * Handles the room-history response: on status "1" it stops any playing audio, stores each history
 * entry as a local chat message through ActionApi.createChatMessage, then starts the prepared
 * intent with the room info. Another status toasts the server message; any exception is logged and
 * shows a preset toast.
 */
package cn.galnerel.levoice.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.CommonRoomBean;
import cn.galnerel.levoice.bean.HistoryMsgBean;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class HistoryLoadCallback extends LoadingCallback {

	HistoryLoadCallback(String tag, Context context, boolean isNeedLoading,
			String tagArg, Context contextArg, String userIdArg,
			Intent tempIntent) {
		super(tag, context, isNeedLoading);
		this.tag = tagArg;
		this.context = contextArg;
		// userIdArg holds the room id passed by ActionApi.loadRoomHistory.
		this.roomId = userIdArg;
		this.intent = tempIntent;

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String result = response.result;
		Logger.info(this.tag, result);
		try {
			Gson gson = new Gson();
			Type idtbeanType = new HistoryTypeToken(this).getType();
			BaseDataBean<CommonRoomBean> bean = gson.fromJson(result,
					idtbeanType);
			if ("1".equals(bean.getStatus())) {
				// 声音在播放，加载下一个界面的时候暂停
				if (AudioPlayerUtil.getInstance(context).isPlaying()) {
					AudioPlayerUtil.getInstance(context).stop();
				}
				if (bean.getInfo() != null && bean.getInfo().getHistory() != null
						&& !bean.getInfo().getHistory().isEmpty()) {
					int size = bean.getInfo().getHistory().size(); 
					// Entries are stored in list order, and each createChatMessage updates the
					// last chat time, so whether an entry shows its time depends on the entry
					// before it.
					for (int i = 0; i < size; i++) {
						HistoryMsgBean historyMsgBean = bean.getInfo()
								.getHistory().get(i);
						if (historyMsgBean != null) {
							if (!TextUtils.isEmpty(historyMsgBean
									.getMessage_extend().getAudioUrl())) {
								if (historyMsgBean.getMessage_extend()
										.getAudioUrl().contains("http://")) {
									ActionApi.createChatMessage(
											historyMsgBean.getMessage_id(),
											context, historyMsgBean
													.getMessage_extend()
													.getAudioUrl(),
											historyMsgBean.getMessage_send(),
											historyMsgBean.getMessage_extend(),
											roomId,
											historyMsgBean.getMessage_lat(),
											historyMsgBean.getMessage_lon(),
											historyMsgBean.getMessage_type(),
											historyMsgBean.getMessage_time());
								}
							} else {
								ActionApi.createChatMessage(
										historyMsgBean.getMessage_id(),
										context, historyMsgBean.getMessage(),
										historyMsgBean.getMessage_send(),
										historyMsgBean.getMessage_extend(),
										roomId,
										historyMsgBean.getMessage_lat(),
										historyMsgBean.getMessage_lon(),
										historyMsgBean.getMessage_type(),
										historyMsgBean.getMessage_time());
							}
						}
					}
				}
				// Runs even when the history is empty or absent; the extra carries the whole room
				// info.
				intent.putExtra("bean", bean.getInfo());
				context.startActivity(intent);
			} else {
				ToastUtils.showToast(context, bean.getMessage(), false);
			}
		} catch (Exception e) {
			// Catches every exception, so entries stored before the failure stay in the database
			// when the toast appears.
			Logger.error(tag, e.getMessage());
			ToastHelper.showFifthPreset(context);
		}
	}

	private final String tag;
	private final Context context;
	private final String roomId;
	private final Intent intent;

}
