/*
 * Handles the server reply to an unfollow request from FansAdapter, parsing it with Gson into a
 * BaseDataBean through BaseDataTypeToken. Status "1" switches the row to the single icon and sets
 * is_focus to 0; any other status restores the double icon and 1. The server message is toasted
 * and the list is refreshed. A null parse result or malformed JSON shows a preset toast instead.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class UnfocusCallback extends LoadingCallback {
              final FansAdapter adapter;
              private final FansViewHolder holder;
               private final int position;

               UnfocusCallback(FansAdapter outer1, String tag, Context context, boolean isLoad, FansViewHolder holder, int position) {
              super(tag, context, isLoad);
                     this.adapter = outer1;
                       this.holder = holder;
                   this.position = position;
               }

                 @Override
                 public void onFailure(HttpException error, String msg) {
                     // On failure the row's icon and flag stay as they were.
                     super.onFailure(error, msg);
                 }

                  @Override
                 public void onSuccess(ResponseInfo<String> response) {
                    super.onSuccess(response);
                   String result = response.result;
                    Logger.info("FansAdapter", result);
                      try {
                         // The token carries the generic type BaseDataBean<String>, so Gson builds
                         // the bean with that type parameter rather than as a raw type.
                         BaseDataBean bean = (BaseDataBean) (new Gson()).fromJson(result, new BaseDataTypeToken(this).getType());
                         // Gson returns null, rather than throwing, for a null or empty reply
                         // body.
                         if (bean == null) {
                             ToastHelper.showFifthPreset(this.adapter.context);
                             return;
                         }
                           // Here a status of "1" means the unfollow went through, so the row goes
                           // back to the single icon.
                           if("1".equals(bean.getStatus())) {
                               this.holder.stateIcon.setImageDrawable(BitmapUtil.getResourceDrawable(this.adapter.context, R.drawable.lv_attention_icon));
                               this.adapter.getItem(this.position).setIs_focus(0);
                               ToastUtils.showToast(this.adapter.context, bean.getMessage(), true);
                         } else {
                            this.holder.stateIcon.setImageDrawable(BitmapUtil.getResourceDrawable(this.adapter.context, R.drawable.lv_attention_double_icon));
                          this.adapter.getItem(this.position).setIs_focus(1);
                          ToastUtils.showToast(this.adapter.context, bean.getMessage(), false);
                    }

                         // Rebinding from the beans also corrects a holder that was recycled while
                         // the request was in flight.
                         this.adapter.notifyDataSetChanged();
                    } catch (JsonSyntaxException e) {
                          e.printStackTrace();
                         ToastHelper.showFifthPreset(this.adapter.context);
                    }
                }
            }
