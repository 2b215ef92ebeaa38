/*
 * Turns the server's feedback-list reply into chat rows for the suggestion page. Both callbacks
 * first end the pull-to-refresh. A success body is parsed by Gson through SuggustListTypeToken and
 * its paging fields are copied to the fragment. Depending on firstPage, the page either replaces
 * or extends fragment.suggustList. The whole list is then rebuilt into fragment.chatMessages and
 * handed to the adapter.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.SuggustBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 获取意见列表
 */
class SuggustListCallback extends LoadingCallback {
	final SuggustFragment fragment;

	SuggustListCallback(SuggustFragment fragment,
			String tag, Context context, boolean showDialog) {
		super(tag, context, showDialog);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		// Ending the refresh here stops the pull-to-refresh header from spinning after a failed
		// request.
		this.fragment.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		this.fragment.refreshListView.onRefreshComplete();
		String json = responseInfo.result;
		Logger.info("SuggustFragment", json);
		if (!TextUtils.isEmpty(json)) {
			BaseDataBean<BaseDataListBean<SuggustBean>> baseDataBean = null;
			try {
				Gson gson = new Gson();
				baseDataBean = gson.fromJson(json,
						new SuggustListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			// Null here means Gson threw a syntax error or the body parsed to null, and
			// ToastHelper's fifth preset is shown.
			if (baseDataBean == null) {
				ToastHelper.showFifthPreset(fragment.newsBoxActivity);
				return;
			}
			if ("1".equals(baseDataBean.getStatus())) {
				// selectedIndex takes the reply's isover value, and SuggustRefreshListener loads
				// more only while it equals pageIndex.
				fragment.selectedIndex = baseDataBean.getInfo().getIsover();
				fragment.minId = baseDataBean.getInfo().getMin();
				fragment.curId = baseDataBean.getInfo().getCur_id();
				// A first page replaces the list object and later pages append to it, so a
				// load-more needs suggustList set by an earlier first-page load.
				if (fragment.firstPage) {
					fragment.suggustList = baseDataBean.getInfo().getList();
				} else {
					fragment.suggustList.addAll(baseDataBean.getInfo()
							.getList());
				}
				// Rows are rebuilt from the whole accumulated list, not just the new page, so
				// earlier rows are not added twice.
				fragment.chatMessages.clear();
				if ((fragment.suggustList != null) && (!fragment.suggustList.isEmpty())) {
					int size = fragment.suggustList.size();
					for (int i = 0; i < size; i++) {
						// Each entry yields rows by kind. Every image gives its own type 2 row
						// with the thumbnail URL as content and the large URL kept. An entry with
						// no voice URL gives one type 1 text row. Any other entry gives one type 3
						// voice row with its duration.
						if (!fragment.suggustList.get(i).getImg()
								.isEmpty()) {
							int imgSize = fragment.suggustList.get(i)
									.getImg().size();
							for (int j = 0; j < imgSize; j++) {
								ChatMessage chatMessage = new ChatMessage();
								chatMessage.setMsgContent(fragment.suggustList
										.get(i).getImg().get(j).getImageUrl());
								chatMessage
										.setLagerUrl(fragment.suggustList.get(i)
												.getImg().get(j).getLargeUrl());
								chatMessage.setMsgType(2);
								// createtime is multiplied by 1000, so "12" gives 12000, and a
								// non-numeric value makes parseLong throw.
								chatMessage.setMsgTime(Long
										.parseLong(fragment.suggustList.get(i)
												.getCreatetime()) * 1000);
								chatMessage.setSenderID(fragment.suggustList
										.get(i).getHhpid());
								fragment.chatMessages.add(chatMessage);
							}
						} else if (TextUtils.isEmpty(fragment.suggustList.get(i)
								.getVoices().getVoiceUrl())) {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.setMsgContent(fragment.suggustList.get(i)
									.getContent());
							chatMessage.setMsgType(1);
							chatMessage.setMsgTime(Long
									.parseLong(fragment.suggustList.get(i)
											.getCreatetime()) * 1000);
							chatMessage.setSenderID(fragment.suggustList.get(i)
									.getHhpid());
							fragment.chatMessages.add(chatMessage);
						} else {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.setMsgContent(fragment.suggustList.get(i)
									.getVoices().getVoiceUrl());
							chatMessage.setMsgType(3);
							chatMessage.setMsgTime(Long
									.parseLong(fragment.suggustList.get(i)
											.getCreatetime()) * 1000);
							chatMessage.setSenderID(fragment.suggustList.get(i)
									.getHhpid());
							chatMessage.setAudioDuration(fragment.suggustList.get(i)
									.getVoices().getDuration());
							fragment.chatMessages.add(chatMessage);
						}
					}
				}
				if (fragment.firstPage) {
					fragment.adapter.setData(fragment.chatMessages);
				} else {
					fragment.adapter.setData(fragment.chatMessages);
				}
			} else {
				ToastUtils.showToast(fragment.newsBoxActivity,
						baseDataBean.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(fragment.newsBoxActivity);
		}
	}
}
