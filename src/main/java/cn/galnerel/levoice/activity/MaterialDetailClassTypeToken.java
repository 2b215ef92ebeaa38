/*
 * Holds the full generic type of a status envelope wrapping a list of MaterialDetailClassBean, so
 * Gson can parse grouped responses into it.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailClassBean;

import com.google.gson.reflect.TypeToken;

class MaterialDetailClassTypeToken
		extends
		TypeToken<BaseDataBean<BaseDataListBean<MaterialDetailClassBean>>> {

}
