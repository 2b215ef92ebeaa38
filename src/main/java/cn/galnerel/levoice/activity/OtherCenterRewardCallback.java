/*
 * Loads the list of reward amounts for OtherCenterActivity and shows them in a popup anchored to
 * the view passed at construction. On status "1" it rebuilds goldList and goldIdList from
 * info.list. It then sizes the activity's loadingDialog to the anchor's width and a 200 dip height
 * and shows it at the anchor. Other statuses show the server message as a failure toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.util.TypedValue;

import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class OtherCenterRewardCallback extends LoadingCallback
{
    final OtherCenterActivity activity;
    /**
     * Anchor view for the popup; its width is read when the reply arrives, so it must already be
     * laid out by then.
     */
    private final View view;

    OtherCenterRewardCallback(OtherCenterActivity activity, String tag, Context context, boolean showDialog, View view)
    {
        super(tag, context, showDialog);
        this.activity = activity;
        this.view = view;
    }

    public void onFailure(HttpException error, String msg)
    {
        super.onFailure(error, msg);
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        String str = response.result;
        Logger.info("OtherCenterActivity", str);
        if (!TextUtils.isEmpty(str))
            try
            {
                JSONObject jsonObject = new JSONObject(str);
                if ("1".equals(jsonObject.getString("status")))
                {
                    // Both lists are rebuilt in parallel, so index i in goldList pairs with index
                    // i in goldIdList.
                    this.activity.goldList = new ArrayList();
                    this.activity.goldIdList = new ArrayList();
                    JSONArray jsonArray = jsonObject.getJSONObject("info").getJSONArray("list");
                    // Each item adds its gold value to goldList and its name to goldIdList. For
                    // example, an item with gold "10" and name "a" puts "10" and "a" at the same
                    // index.
                    int i = jsonArray.length();
                    for (int j = 0; j < i; j++)
                    {
                        JSONObject item = new JSONObject(jsonArray.get(j).toString());
                        this.activity.goldList.add(item.getString("gold"));
                        this.activity.goldIdList.add(item.getString("name"));
                    }
                    this.activity.loadingDialog.setItems(this.activity.goldList);
                    this.activity.loadingDialog.setWidth(this.view.getWidth());
                    // The height is 200 in COMPLEX_UNIT_DIP units, converted through DensityUtil
                    // with the activity context and then truncated to an int.
                    this.activity.loadingDialog.setHeight((int)DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F, this.activity.activityContext));
                    this.activity.loadingDialog.showAt(this.view, null, null);
                }
                else
                {
                    ToastUtils.showToast(this.activity.activityContext, jsonObject.getString("message"), false);
                }
            }
            catch (JSONException e)
            {
                Logger.error("OtherCenterActivity", "悬赏额json解析错误" + e.toString());
            }
        else
            ToastHelper.showFifthPreset(this.activity.activityContext);
    }
}
