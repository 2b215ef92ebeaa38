/*
 * TypeToken subclass that lets Gson read the full nested generic type when MaterialClassCallback
 * parses a group's item page.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;

import com.google.gson.reflect.TypeToken;

class MaterialClassTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<MaterialDetailBean>>> {

}
