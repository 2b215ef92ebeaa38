/*
 * Handles one page of the official material library reply for OfficialFragment. Gson parses the
 * body into a status wrapper around a paged list. On status "1" the callback stores the paging
 * cursor and fills the banner pager if still wanted. It resets the whichMaterial string when the
 * server's update id changes, and then either replaces or extends the grid.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialLibraryBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class OfficialLibraryCallback extends LoadingCallback {
    final OfficialFragment fragment;

    OfficialLibraryCallback(final OfficialFragment fragment, String url, Context context, boolean isShowDialog) {
        super(url, context, isShowDialog);
        this.fragment = fragment;
    }

    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        // The pull-to-refresh view stops before parsing, so it ends even when parsing fails or the
        // status is not "1".
        fragment.refreshScrollView.onRefreshComplete();
        String response = responseInfo.result;
        Logger.info("OfficialFragment", response);
        try {
            BaseDataBean<BaseDataListBean<MaterialLibraryBean>> bean = new Gson().fromJson(response, new OfficialLibraryTypeToken(this).getType());
            if ("1".equals(bean.getStatus())) {
                // pageNum and position take nextpage and isover. The pull-up listener compares
                // position with count to decide whether another page may load.
                fragment.pageNum = bean.getInfo().getNextpage();
                fragment.position = bean.getInfo().getIsover();
                // needHead is cleared by the page change listener, so the banner is refilled only
                // until the user swipes the pager.
                if (fragment.needHead) {
                    fragment.pagerData = bean.getInfo().getHeadList();
                    fragment.fillViewPager();
                }
                String syncId = bean.getUpdate();
                // 判断是否同步
                if (!fragment.appSettings.getMaterialUpdateTime().equals(syncId)) {
                    fragment.appSettings.setMaterialUpdateTime(syncId);
                    fragment.appSettings.setWhichMaterial("," + bean.getSystypeids() + ",");
                }
                // isFirstPage is set true by the reload task and false by pull-up, which decides
                // between replacing and appending.
                if (fragment.isFirstPage) {
                    fragment.libraryList = bean.getInfo().getList();
                    fragment.gridAdapter.setData(fragment.libraryList);
                } else {
                    fragment.gridAdapter.appendData(bean.getInfo().getList());
                }
            } else {
                ToastUtils.showToast(fragment.activityContext, bean.getMessage(), false);
            }
        } catch (Exception e) {
            ToastHelper.showFifthPreset(fragment.activityContext);
        }
    }
}
