/*
 * Gson type token that captures the nested generic type of the cost detail list response.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.CostDetailBean;

import com.google.gson.reflect.TypeToken;

class CostDetailTypeToken extends
        TypeToken<BaseDataBean<BaseDataListBean<CostDetailBean>>> {

    final CostDetailCallback callback;

    CostDetailTypeToken(CostDetailCallback callback) {
        super();
        this.callback = callback;
    }
}
