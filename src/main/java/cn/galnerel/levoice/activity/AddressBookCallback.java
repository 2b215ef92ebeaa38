/*
 * Handles the contact-list response for AddressBookActivity: Gson parses the body into SortModel
 * entries, and each entry gets an index letter from the pinyin of its name. Entries go into the
 * activity's filteredContacts, sorted with its pinyinComparator and passed to its adapter. The
 * callback toggles the side bar on failure or when no data arrives.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.sortlistview.SortModel;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class AddressBookCallback extends LoadingCallback {
	final AddressBookActivity activity;

	AddressBookCallback(AddressBookActivity activity, String loadingTip, Context context, boolean canCancel) {
		super(loadingTip, context, canCancel);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.sideBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		String strJson = arg0.result;
		Logger.info(activity.tag, strJson);
		if (!TextUtils.isEmpty(strJson)) {
			BaseDataBean<BaseDataListBean<SortModel>> result = null;
			try {
				// A JSON syntax error is only printed, which leaves result null and leads to the
				// preset toast below.
				result = new Gson().fromJson(strJson, new TypeToken<BaseDataBean<BaseDataListBean<SortModel>>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (result == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(result.getStatus())) {
				// Status "1" is the only branch that loads data; any other status toasts the
				// server message.
				activity.sortModels = result.getInfo().getList();
				for (SortModel model : activity.sortModels) {
					// 汉字转换成拼音
					String pinyin = activity.characterParser.getSelling(model.getName());
					// An empty pinyin has no first letter, so it is grouped under "#".
					String firstLetter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toLowerCase();
					// Only a letter from a to z becomes the sort key: pinyin "zhang" gives "z",
					// while "3d" gives "#".
					if (firstLetter.matches("[a-z]"))
						model.setSortLetters(firstLetter.toLowerCase());
					else
						model.setSortLetters("#");
					// Entries are added to whatever filteredContacts already holds, and the list
					// is re-sorted and handed to the adapter after each add.
					activity.filteredContacts.add(model);
					if (!activity.filteredContacts.isEmpty() && activity.filteredContacts.size() > 0) {
						Collections.sort(activity.filteredContacts, activity.pinyinComparator);
						activity.adapter.setSortModels(activity.filteredContacts);
					}
				}
			} else
				ToastUtils.showToast(activity.activityContext, result.getMessage(), false);
		}
		// Runs even for an empty body; sortModels keeps its earlier value when parsing failed or
		// status was not "1".
		if (activity.sortModels == null || activity.sortModels.isEmpty())
			activity.sideBar.setVisibility(View.VISIBLE);
	}
}
