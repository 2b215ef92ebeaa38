/*
 * Handles the server reply to a news-box accept or refuse request. An empty reply, unparsable JSON
 * or a non-"1" status shows a toast. On success it shows a toast chosen by type and isOk and
 * removes the row, except for type "5". If the list then becomes empty, it signals NewsBoxActivity
 * after a delay, and it plays the coin sound.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.galnerel.levoice.activity.NewsBoxActivity;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.http.LoadingCallback;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Handles the reply to an accept or refuse request; the item at the captured position is the row
 * that is removed on success.
 */
class NewsBoxReceiveCallback extends LoadingCallback
{
	private final String type;

	private final String isOk;

	private final int position;

	private final Object item;

	final NewsBoxListAdapter adapter;

	NewsBoxReceiveCallback(NewsBoxListAdapter adapter2, String tag, Context context,
			boolean isLoadingOK, String type, String isOk, int position)
	{
		super(tag, context, isLoadingOK);
		this.adapter = adapter2;
		this.type = type;
		this.isOk = isOk;
		this.position = position;
		// The item is captured now, while position still indexes the row that was clicked.
		this.item = adapter2.items.get(position);
	}

	@Override
	public void onFailure(HttpException error, String message)
	{
		super.onFailure(error, message);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response)
	{
		super.onSuccess(response);
		String resultString = response.result;
		Logger.info("NewsBoxListAdapter", resultString);
		// An empty or null body skips parsing and falls through to the generic failure toast.
		if (!TextUtils.isEmpty(resultString))
		{
			BaseDataBean dataBean = null;
			try
			{
				// 判断请求是否成功
				dataBean = new Gson().fromJson(resultString, new NewsBoxReceiveTypeToken(this).getType());

			} catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}
			// dataBean stays null when Gson throws JsonSyntaxException, so a malformed reply gets
			// the same toast as an empty one.
			if (dataBean == null)// 解析失败
			{
				ToastHelper.showFifthPreset(adapter.context);

			} else if ("1".equals(dataBean.getStatus()))
			{
				// Type 1 is the group invitation and type 2 the coin reward; isOk "0" reports the
				// mail as ignored. Other types show no toast, and a type that is not a number
				// makes parseInt throw.
				switch (Integer.parseInt(type))
				{
				case 1:
					if ("0".equals(isOk))
					{
						ToastHelper.show(adapter.context, "已忽略!");
					} else
					{
						ToastHelper.show(adapter.context, "已成功加入群!");
					}
					break;
				case 2:
					if ("0".equals(isOk))
					{
						ToastHelper.show(adapter.context, "已忽略！");
					} else
					{
						ToastHelper.show(adapter.context, "成功领取乐助币!");
					}
					break;


				default:
					break;
				}
				// Every type except "5" removes the row. The item is removed by reference, since an
				// earlier removal shifts later rows.
				if (!"5".equals(type))
				{
					adapter.items.remove(item);
					adapter.notifyDataSetChanged();
					// When the last row is gone, message code 42 is posted to the activity's
					// handler after 300 ms. This step is skipped if the handler is null.
					if (adapter.items.isEmpty() && NewsBoxActivity.appCache != null)
					{
						Message obtainMessage = NewsBoxActivity.appCache.obtainMessage();
						obtainMessage.obj = new ReplyMessage(42);
						NewsBoxActivity.appCache.sendMessageDelayed(obtainMessage, 300);
					}
				}
				// The coin sound plays for every successful reply, whether accepted or refused,
				// and also for type "5".
				adapter.playCoinSound(1, 0);

			} else
			{
				// For a non-"1" status, the server's own message is shown to the user.
				ToastHelper.show(adapter.context, dataBean.getMessage());
			}

		} else
		{
			ToastHelper.showFifthPreset(adapter.context);
		}
	}
}
