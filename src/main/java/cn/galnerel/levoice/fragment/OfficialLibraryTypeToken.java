/*
 * Gson type token for the library reply. As a TypeToken subclass it keeps the full nested generic
 * type, so getType lets Gson build MaterialLibraryBean items inside the paged wrapper.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialLibraryBean;

import com.google.gson.reflect.TypeToken;

class OfficialLibraryTypeToken extends TypeToken<BaseDataBean<BaseDataListBean<MaterialLibraryBean>>> {

    final OfficialLibraryCallback holder;

    OfficialLibraryTypeToken(final OfficialLibraryCallback holder) {
        super();
        this.holder = holder;
    }
}
