/*
 * Gson type token for a data envelope that wraps a paged list of voice library items; the held
 * callback is only stored.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.VoiceLibraryBean;

import com.google.gson.reflect.TypeToken;

class VoiceCollectTypeToken extends
		TypeToken<BaseDataBean<BaseDataListBean<VoiceLibraryBean>>> {

	final VoiceCollectCallback callback;

	VoiceCollectTypeToken(VoiceCollectCallback collectCallback) {
		callback = collectCallback;
	}
}
