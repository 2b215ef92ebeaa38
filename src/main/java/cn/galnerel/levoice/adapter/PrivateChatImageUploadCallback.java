/*
 * Handles the server reply to a chat image upload. On status "1" it stores the returned picture
 * list on the adapter and copies the first picture's large, cut, path and local cut path values
 * into the message. It then attaches a JSON affiliate holding the large URL, nickname and cut URL,
 * clears the audio cache and queues the message. An empty body, unparseable JSON or any other
 * status ends in a toast instead.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class PrivateChatImageUploadCallback extends LoadingCallback {

	private final ChatPMMessage message;

	PrivateChatImageUploadCallback(ChatAdapter adapter, String url, Context ctx, boolean showLoading, ChatPMMessage message) {
		super(url, ctx, showLoading);
		this.adapter = adapter;
		this.message = message;
	}

	final ChatAdapter adapter;

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> t) {
		super.onSuccess(t);
		String json = t.result;
		Logger.info("ChatAdapter", json);

		if (!TextUtils.isEmpty(json)) {
			BaseDataBean<BaseDataListBean<ImageInfoBean>> retInfo = null;
			try {
				// A syntax error is only printed, which leaves retInfo null so the failure toast
				// below is shown.
				retInfo = new Gson().fromJson(json, new ImageUploadResultType(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (retInfo != null && "1".equals(retInfo.getStatus())) {

				// This list is shared on the adapter and replaced by each successful upload; only
				// its first entry is read here.
				adapter.imageInfos = retInfo.getInfo().getPicture();
				message.setLagerUrl(adapter.imageInfos.get(0).getLargeUrl());
				message.setCutImgUrl(adapter.imageInfos.get(0).getImageUrl());
				message.setLocalPath(adapter.imageInfos.get(0).getPath());
				message.setMsgContent(adapter.imageInfos.get(0).getLocalcutpath());

				ChatStrToJsonBean bean = new ChatStrToJsonBean();
				bean.setLagerUrl(adapter.imageInfos.get(0).getLargeUrl());
				bean.setNickName(adapter.settings.getUserName());
				bean.setCutImgUrl(adapter.imageInfos.get(0).getImageUrl());

				// The affiliate carries the uploaded URLs and the sender's nickname as a JSON
				// string next to the message itself.
				String affiliate = new Gson().toJson(bean);
				message.setAffiliate(affiliate);

				AudioCacheManager.clearCache();

				adapter.queueMessage(message);
			}
			else {
				ToastUtils.showToast(adapter.context, "发送失败", false);
			}
		}
		else {
			ToastHelper.showFifthPreset(adapter.context);
		}
	}
}
