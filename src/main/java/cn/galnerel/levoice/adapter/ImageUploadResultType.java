/*
 * Gson type token for an upload response whose data holds a list of ImageInfoBean, so the generic
 * type survives erasure during parsing.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.ImageInfoBean;

import com.google.gson.reflect.TypeToken;

// 图片上传结果类型
class ImageUploadResultType extends TypeToken<BaseDataBean<BaseDataListBean<ImageInfoBean>>> {
	final PrivateChatImageUploadCallback adapter;

	ImageUploadResultType(PrivateChatImageUploadCallback adapter) {
		this.adapter = adapter;
	}
}
