/*
 * Gson type for a status envelope wrapping a list of MaterialLibraryBean, the shape of the library
 * list response.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialLibraryBean;

import com.google.gson.reflect.TypeToken;

class MaterialDetailLibraryTypeToken
		extends
		TypeToken<BaseDataBean<BaseDataListBean<MaterialLibraryBean>>> {

}
