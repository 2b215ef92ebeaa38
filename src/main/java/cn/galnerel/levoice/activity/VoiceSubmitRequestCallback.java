/*
 * Handles the server's reply to a voice submission. A non-empty body with status "1" clears the
 * recorder temp files, the saved draft fields and the draft state held statically on
 * HHApplication. It then toasts the server message, sets RESULT_OK and opens IndexActivity before
 * finishing. Any other status only toasts the message, an empty body shows a ToastHelper preset,
 * and malformed JSON is only printed.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.OldFileCleaner;
import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class VoiceSubmitRequestCallback extends LoadingCallback {
    /**
     * Caller marker; "2" selects the plain return bundle instead of the share-launch one.
     */
    private final String comFrom;
    final VoiceSubmitActivity activity;
    private final String title;

    /**
     * str, context and z go straight to the LoadingCallback constructor; str2 becomes comFrom and
     * str3 becomes the title.
     */
    VoiceSubmitRequestCallback(VoiceSubmitActivity voiceSubmitActivity, String str, Context context, boolean z, String str2, String str3) {
        super(str, context, z);
        this.activity = voiceSubmitActivity;
        this.comFrom = str2;
        this.title = str3;
    }

    @Override
    public void onFailure(HttpException requestError, String str) {
        super.onFailure(requestError, str);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseData) {
        super.onSuccess(responseData);
        String str = responseData.result;
        Logger.info("VoiceSubmitActivity", str);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject root = new JSONObject(str);
                String status = JsonUtils.optString(root, "status");
                String message = JsonUtils.optString(root, "message");
                // Both stay empty strings when the reply has no info object, so the share bundle
                // then carries empty ID and VOICE_SAHRE_URL values.
                String voiceId = "";
                String shareUrl = "";
                if ("1".equals(status)) {
                    // Runs only on success, passing the recorder temp directory and the current
                    // time to OldFileCleaner.
                    OldFileCleaner.deleteOldFiles(new File(AudioCacheManager.recorderTempDir), System.currentTimeMillis());
                    // reset the saved draft
                    this.activity.appSettings.setDiyIsEdit("");
                    this.activity.appSettings.setDiyEditTitle("");
                    this.activity.appSettings.setDiyEditType("");
                    this.activity.appSettings.setDiyEditState("");
                    this.activity.appSettings.setDiyEditGold("");
                    this.activity.appSettings.setBgImagePath("");
                    this.activity.playSoundEffect(1, 0);
                    this.activity.appSettings.setDiyEditId("");
                    // Static draft state on HHApplication is reset here too: the index goes back
                    // to -1, the pending count to 0, both lists are emptied and isLaunched becomes
                    // false.
                    HHApplication.currentIndex = -1;
                    HHApplication.pendingCount = 0;
                    HHApplication.diyList.clear();
                    HHApplication.diyBackupList.clear();
                    HHApplication.isLaunched = false;
                    if (root.has("info")) {
                        JSONObject info = JsonUtils.optJsonObject(root, "info");
                        voiceId = JsonUtils.optString(info, "id");
                        shareUrl = JsonUtils.optString(info, "shareurl");
                    }
                    ToastUtils.showToast(this.activity.activityContext, message, true);
                    // setResult must come before finish for the result to reach the activity that
                    // started this one.
                    this.activity.setResult(Activity.RESULT_OK);
                    Bundle bundle = new Bundle();
                    // Example: comFrom "2" sends only ComFrom=VoiceSubmitActivity; any other
                    // value, null included, sends LAUNCH_SHARE with the new id, title and share
                    // URL.
                    if ("2".equals(this.comFrom)) {
                        bundle.putString("ComFrom", "VoiceSubmitActivity");
                    } else {
                        bundle.putString("LAUNCH_SHARE", "launchShare");
                        bundle.putString("ID", voiceId);
                        bundle.putString("TITLE", this.title);
                        bundle.putString("VOICE_SAHRE_URL", shareUrl);
                    }
                    this.activity.startPage(bundle, IndexActivity.class);
                    this.activity.finish();
                } else {
                    ToastUtils.showToast(this.activity.activityContext, message, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.showFifthPreset(this.activity.activityContext);
        }
    }
}
