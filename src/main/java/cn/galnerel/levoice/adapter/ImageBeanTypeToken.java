/*
 * Subclasses Gson's TypeToken so getType keeps the full generic type BaseDataBean of
 * BaseDataListBean of ImageInfoBean for parsing image upload replies.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ImageInfoBean;

import com.google.gson.reflect.TypeToken;

class ImageBeanTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<ImageInfoBean>>> {

    final ImageUploadCallback uploadCallback;

    ImageBeanTypeToken(final ImageUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
}
