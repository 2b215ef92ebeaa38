/*
 * Captures the nested generic type BaseDataBean<BaseDataListBean<ImageInfoBean>> so Gson parses
 * the picture list response with its element type intact.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ImageInfoBean;

import com.google.gson.reflect.TypeToken;

class PictureListTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<ImageInfoBean>>> {
    final PictureListHttpCallback callback;

    PictureListTypeToken(PictureListHttpCallback callback) {
        this.callback = callback;
    }
}
