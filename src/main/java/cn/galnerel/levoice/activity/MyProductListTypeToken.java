/*
 * Captures the generic type BaseDataBean<BaseDataListBean<MarketDataBean>> at runtime so Gson can
 * deserialize the product list reply; the stored callback reference is not read here.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.reflect.TypeToken;

class MyProductListTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>>
{
    final MyProductListCallback parent;

    MyProductListTypeToken(MyProductListCallback callback)
    {
        this.parent = callback;
    }
}
