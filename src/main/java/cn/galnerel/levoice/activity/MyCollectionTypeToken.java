/*
 * Gson type for a status envelope wrapping a list of MarketDataBean, the shape of a collection
 * page.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

class MyCollectionTypeToken extends
		TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>> {

}
