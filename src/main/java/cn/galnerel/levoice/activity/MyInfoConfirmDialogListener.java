/*
 * Handles a dialog's confirm button by copying the activity's pending birthdayText into the
 * birthday TextView, then dismissing the dialog.
 */
package cn.galnerel.levoice.activity;

import android.content.DialogInterface;

class MyInfoConfirmDialogListener implements DialogInterface.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoConfirmDialogListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.birthdayTv.setText(this.activity.birthdayText);
        dialog.dismiss();
    }
}
