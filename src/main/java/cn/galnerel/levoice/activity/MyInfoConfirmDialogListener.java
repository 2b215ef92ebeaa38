package cn.galnerel.levoice.activity;

import android.content.DialogInterface;

class MyInfoConfirmDialogListener implements DialogInterface.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoConfirmDialogListener(MyInfoActivity paramMyInfoActivity)
    {
        this.activity = paramMyInfoActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Copies the pending birthday text into the visible field only on confirm, so cancelling
        // leaves the shown birthday unchanged.
        this.activity.birthdayTv.setText(this.activity.birthdayText);
        paramDialogInterface.dismiss();
    }
}
