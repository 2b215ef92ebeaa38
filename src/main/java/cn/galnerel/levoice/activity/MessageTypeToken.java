/*
 * Gson type for a status wrapper whose payload is a String, used by PandectMessageCallback.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class MessageTypeToken extends TypeToken<BaseDataBean<String>> {

}
