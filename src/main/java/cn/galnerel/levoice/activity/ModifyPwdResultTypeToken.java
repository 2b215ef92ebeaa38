/*
 * Gson type for a status envelope whose info is a plain string, used to parse the change-password
 * response.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class ModifyPwdResultTypeToken extends TypeToken<BaseDataBean<String>> {

}
