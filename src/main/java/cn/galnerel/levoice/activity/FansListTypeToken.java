/*
 * Gives Gson the full generic type BaseDataBean<BaseDataListBean<FocusUserBean>>. A subclass is
 * needed because TypeToken reads its type argument from the subclass's generic superclass.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.FocusUserBean;

import com.google.gson.reflect.TypeToken;

class FansListTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<FocusUserBean>>> {

    final FansListCallback callback;

    FansListTypeToken(FansListCallback callback) {
        this.callback = callback;
    }
}
