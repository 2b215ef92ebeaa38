package cn.galnerel.levoice.activity;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog, leaving all activity state untouched.
 */
class MyInfoDismissDialogListener implements DialogInterface.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoDismissDialogListener(MyInfoActivity paramMyInfoActivity)
    {
        this.activity = paramMyInfoActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
