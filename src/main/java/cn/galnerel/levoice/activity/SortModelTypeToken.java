/*
 * Gson TypeToken subclass whose generic superclass holds BaseDataBean of BaseDataListBean of
 * SortModel, so getType returns the full nested type despite erasure.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;

import com.velnovik.android.sortlistview.SortModel;
import com.google.gson.reflect.TypeToken;

class SortModelTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<SortModel>>> {
	SortModelTypeToken(AddressBookCallback callback) {
		super();
		this.callback = callback;
	}

	@SuppressWarnings({ "unused", "unchecked" })
	private final AddressBookCallback callback;
}
