/*
 * Handles the button of the permission dialog that leads to system settings. It closes the dialog
 * and opens the system screen for managing applications.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.galnerel.levoice.view.LoginPromptDialog;

/**
 * <p>
 * Desc: Dismisses the dialog and opens the application settings
 * </p>
 */
class OpenAppSettingsClickListener implements android.view.View.OnClickListener {

    final ChatActivity chatActivity;
    private final LoginPromptDialog dialog;

    OpenAppSettingsClickListener(ChatActivity chatActivity, LoginPromptDialog dialog) {
        super();
        this.chatActivity = chatActivity;
        this.dialog = dialog;
    }

    /**
     * Jump to settings
     */
    @Override
    public void onClick(View v) {
        // The dialog is closed first so it is not left behind when the settings screen opens.
        dialog.dismiss();
        // This action opens the general application list, not this app's own detail page.
        Intent mIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        chatActivity.activityContext.startActivity(mIntent);
    }

}
