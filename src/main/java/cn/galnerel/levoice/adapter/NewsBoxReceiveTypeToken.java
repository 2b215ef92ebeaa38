/*
 * Gson type token for the generic type BaseDataBean<BaseDataListBean<CommonInfoBean>>, so the
 * nested types can be parsed; it also keeps a reference to its owning callback.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.CommonInfoBean;

import com.google.gson.reflect.TypeToken;

class NewsBoxReceiveTypeToken
		extends TypeToken<BaseDataBean<BaseDataListBean<CommonInfoBean>>>
{

	NewsBoxReceiveTypeToken(NewsBoxReceiveCallback newsBoxReceiveCallback)
	{
		owner = newsBoxReceiveCallback;
	}

	final NewsBoxReceiveCallback owner;
}
