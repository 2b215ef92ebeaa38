/*
 * Captures the nested generic type, a BaseDataBean holding a page list of NewsBoxBean, that Gson
 * needs to deserialize the news box reply.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.NewsBoxBean;

import com.google.gson.reflect.TypeToken;

class NewsBoxBeanTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<NewsBoxBean>>> {
	final NewsBoxDataResponseHandler handler;

	NewsBoxBeanTypeToken(NewsBoxDataResponseHandler handler) {
		this.handler = handler;
	}
}
