/*
 * Gson TypeToken subclass that captures the generic type of the response parsed by
 * RecommendFriCallback; owner is only stored.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;

import com.velnovik.android.sortlistview.SortModel;
import com.google.gson.reflect.TypeToken;

class SortModelListTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<SortModel>>> {
	final RecommendFriCallback owner;

	SortModelListTypeToken(final RecommendFriCallback owner) {
		this.owner = owner;
	}
}
