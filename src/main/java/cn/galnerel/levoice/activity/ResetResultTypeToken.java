/*
 * Gives Gson the full generic type BaseDataBean<String> for parsing reset responses.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;

import com.google.gson.reflect.TypeToken;

class ResetResultTypeToken extends TypeToken<BaseDataBean<String>> {
    final ResetPasswordCallback callback;

    ResetResultTypeToken(ResetPasswordCallback callback) {
        this.callback = callback;
    }
}
