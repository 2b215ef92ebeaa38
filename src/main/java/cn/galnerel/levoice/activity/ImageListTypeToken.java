/*
 * Gson type token that captures the nested generic type of the image upload response.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ImageInfoBean;

import com.google.gson.reflect.TypeToken;

class ImageListTypeToken extends
        TypeToken<BaseDataBean<BaseDataListBean<ImageInfoBean>>> {

    final PictureUploadCallback callback;

    ImageListTypeToken(PictureUploadCallback callback) {
        super();
        this.callback = callback;
    }
}
