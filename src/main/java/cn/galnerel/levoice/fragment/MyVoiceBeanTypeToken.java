/*
 * Captures the nested generic type, a BaseDataBean wrapping a page list of VoiceLibraryBean, so
 * Gson can deserialize MyVoiceFragment's reply into typed objects.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.VoiceLibraryBean;

import com.google.gson.reflect.TypeToken;

class MyVoiceBeanTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<VoiceLibraryBean>>> {
    final MyVoiceDataResponseHandler handler;
    MyVoiceBeanTypeToken(MyVoiceDataResponseHandler handler) {
        this.handler = handler;
    }
}
