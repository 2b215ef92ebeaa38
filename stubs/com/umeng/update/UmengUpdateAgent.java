// Stand-in for Umeng's UmengUpdateAgent (com.umeng.update), a service that is not rebuilt: a check
// always finds no new version. forceUpdate answers on the main looper, so a listener set right
// after it still gets the answer: onUpdateReturned(1 = no update, null).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        // There is never an update, so there is never a dialog to pop up.
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        // No update dialog is ever shown, so no button is ever pressed.
    }

    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        // Never reached with an update (there is none); nothing to show.
    }
}
