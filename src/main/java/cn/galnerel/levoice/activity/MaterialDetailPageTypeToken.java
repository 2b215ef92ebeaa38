package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a page of material detail items.
 */
class MaterialDetailPageTypeToken extends
		TypeToken<BaseDataBean<BaseDataListBean<MaterialDetailBean>>> {

}
