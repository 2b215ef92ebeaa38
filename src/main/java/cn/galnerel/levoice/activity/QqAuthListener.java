/*
 * Base QQ auth listener: onComplete casts the result to a JSONObject and hands it to onAuthData,
 * which subclasses override; cancel and error are ignored.
 */
package cn.galnerel.levoice.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final LoginActivity activity;

	QqAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 事件返回回调（带数据）
	 */
	@Override
	public void onComplete(Object obj) {
		JSONObject values = (JSONObject) obj;
		onAuthData(values);
	}

	protected void onAuthData(JSONObject values) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError arg0) {
	}

}
