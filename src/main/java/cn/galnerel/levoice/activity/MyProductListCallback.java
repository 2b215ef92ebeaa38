/*
 * Handles paged list replies for MyProductionActivity. A reply is parsed with Gson into
 * BaseDataBean of BaseDataListBean of MarketDataBean. On status "1" it stores isover, maxid and
 * nextpage into the activity's position, maxId and pageNumParam for the next request, then
 * replaces or extends dataList depending on isFirstLoad. Success and failure both end the
 * pull-to-refresh animation. On a first load, both also show or hide the empty-state text
 * depending on whether dataList has items.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MyProductListCallback extends LoadingCallback
{
    final MyProductionActivity activity;

    MyProductListCallback(MyProductionActivity activity, String tag, Context context, boolean showDialog)
    {
        super(tag, context, showDialog);
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg)
    {
        super.onFailure(error, msg);
        this.activity.refreshListView.onRefreshComplete();
        if (this.activity.isFirstLoad)
        {
            if ((this.activity.dataList == null) || (this.activity.dataList.isEmpty()))
                this.activity.showEmptyView(this.activity.noDataTv, true, R.string.lv_otherCenter_noDataTip);
            else
                this.activity.showEmptyView(this.activity.noDataTv, false, R.string.lv_otherCenter_noDataTip);
        }
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        this.activity.refreshListView.onRefreshComplete();
        String result = response.result;
        Logger.info("MyProductActivity", result);
        if (!TextUtils.isEmpty(result))
        {
            BaseDataBean bean = null;
            try
            {
                // The TypeToken subclass carries the full nested generic type so Gson can build
                // the inner beans; a syntax error leaves bean null, which falls to the preset
                // toast below.
                bean = (BaseDataBean)new Gson().fromJson(result, new MyProductListTypeToken(this).getType());
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            if (bean == null)
                ToastHelper.showFifthPreset(this.activity.activityContext);
            else if ("1".equals(bean.getStatus()))
            {
                // position receives the isover value; MyProductRefreshListener compares it with
                // pageNum to decide whether another page may be requested.
                this.activity.position = ((BaseDataListBean)bean.getInfo()).getIsover();
                this.activity.maxId = ((BaseDataListBean)bean.getInfo()).getMaxid();
                this.activity.pageNumParam = ((BaseDataListBean)bean.getInfo()).getNextpage();
                // A first load swaps in the new list reference; later loads append to dataList
                // and the adapter alike.
                if (this.activity.isFirstLoad)
                {
                    this.activity.dataList = ((BaseDataListBean)bean.getInfo()).getList();
                    this.activity.adapter.setData(this.activity.dataList);
                }
                else
                {
                    this.activity.dataList.addAll(((BaseDataListBean)bean.getInfo()).getList());
                    this.activity.adapter.appendData(((BaseDataListBean)bean.getInfo()).getList());
                }
            }
            else
            {
                // A status other than "1" shows the server message and leaves the paging fields
                // and dataList as they were.
                ToastUtils.showToast(this.activity.activityContext, bean.getMessage(), false);
            }
        }
        else
        {
            ToastHelper.showFifthPreset(this.activity.activityContext);
        }
        // Runs after every success branch, including an empty body, bad JSON and error statuses,
        // so an empty first page always ends with the empty-state text shown.
        if (this.activity.isFirstLoad)
            if ((this.activity.dataList == null) || (this.activity.dataList.isEmpty()))
                this.activity.showEmptyView(this.activity.noDataTv, true, R.string.lv_otherCenter_noDataTip);
            else
                this.activity.showEmptyView(this.activity.noDataTv, false, R.string.lv_otherCenter_noDataTip);
    }
}
