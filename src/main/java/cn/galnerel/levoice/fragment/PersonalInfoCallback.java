/*
 * Fills the personal page from the user info reply. On status "1" it loads the background and
 * avatar images and shows the name and the follow and fan counts. It also shows the tag or a hint,
 * the new-fan badge and the new-follow flag, and animates the change in coin balance. The parsed
 * info is then saved through the fragment. Other statuses toast the server's message. Any
 * exception, from unreadable JSON to a coin value that fails to parse, shows a preset toast
 * instead.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.lidroid.xutils.http.ResponseInfo;

class PersonalInfoCallback extends LoadingCallback {
    final PersonalFragment fragment;

    PersonalInfoCallback(final PersonalFragment fragment, String url, Context context, boolean isShowDialog) {
        super(url, context, isShowDialog);
        this.fragment = fragment;
    }

    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        String response = responseInfo.result;
        Logger.info("PersonalFragment", response);
        try {
            BaseDataBean<LvUserInfoBean> bean = new Gson().fromJson(response, new PersonalInfoTypeToken(this).getType());
            if ("1".equals(bean.getStatus())) {
                LvUserInfoBean info = bean.getInfo();
                fragment.imageLoader.displayImage(info.getBackimg(), new ImageViewAware(fragment.bgImage, false), fragment.bgOptions);
                fragment.imageLoader.displayImage(info.getHeadimg(), new ImageViewAware(fragment.avatarImage, false), fragment.avatarOptions);

                fragment.nameText.setText(info.getName());
                fragment.attentionText.setText("关注  " + info.getFollow() + " /");
                fragment.fansText.setText(" 粉丝  " + info.getFans());
                String userTag = info.getTag();
                // An empty or null tag shows the resource hint in place of a quoted tag.
                if (!TextUtils.isEmpty(userTag))
                    fragment.markText.setText("“" + userTag + "”");
                else
                    fragment.markText.setText(fragment.getResources().getString(R.string.lv_personalTagHint));
                String newFans = info.getAdd_feats();
                // The badge is only ever shown here. A "0" count leaves it as it was, so a badge
                // made visible earlier stays visible.
                if (!"0".equals(newFans)) {
                    fragment.newFansNumText.setText(newFans);
                    fragment.newFansNumText.setVisibility(View.VISIBLE);
                }
                if (!"0".equals(info.getAdd_foucus_count())) {
                    fragment.newAttentionFlag.setVisibility(View.VISIBLE);
                } else {
                    fragment.newAttentionFlag.setVisibility(View.GONE);
                }
                // The old balance comes from the session, and an empty stored value counts as 0.
                // For example, a stored "" and a server "150" give "+150". The comparison reads
                // the session before saveUserInfo runs at the end.
                int previousCoin = 0;
                if (!TextUtils.isEmpty(fragment.sessionManager.getUserHhpb())) {
                    previousCoin = Integer.parseInt(fragment.sessionManager.getUserHhpb());
                    fragment.coinNumText.setText(previousCoin + "");
                }
                // parseInt throws on a non-numeric hhpb. The catch then shows the preset toast,
                // and the coin display and the saving step are skipped.
                int newCoin = Integer.parseInt(info.getHhpb());
                // For example, a stored 120 and a server 150 give 30: a sound plays and "+30"
                // shows in the plus colour. A stored 150 and a server 120 give -30, shown as "-30"
                // in the reduce colour.
                int coinRoC = newCoin - previousCoin;
                if (coinRoC != 0) {
                    fragment.coinNumAddText.setVisibility(View.VISIBLE);
                    if (coinRoC > 0) {
                        fragment.playCoinSound(1, 0);
                        fragment.coinNumAddText.setTextColor(fragment.getResources().getColor(R.color.lv_coinPlus_color));
                        fragment.coinNumAddText.setText("+" + String.valueOf(coinRoC));
                    } else {
                        fragment.coinNumAddText.setTextColor(fragment.getResources().getColor(R.color.lv_coinReduce_color));
                        fragment.coinNumAddText.setText("-" + String.valueOf(Math.abs(coinRoC)));
                    }
                    Animation animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.hh_raise);
                    animation.setFillAfter(true);
                    fragment.coinNumAddText.startAnimation(animation);
                    fragment.coinNumAddText.setVisibility(View.INVISIBLE);
                    fragment.coinNumText.setText(String.valueOf(newCoin));
                } else {
                    // With no change, the server string is shown as received.
                    fragment.coinNumText.setText(info.getHhpb());
                }
                // 保存用户信息
                fragment.saveUserInfo(info);
            } else {
                ToastUtils.showToast(fragment.activity, bean.getMessage(), false);
            }
        } catch (Exception e) {
            ToastHelper.showFifthPreset(fragment.activity);
        }
    }
}
