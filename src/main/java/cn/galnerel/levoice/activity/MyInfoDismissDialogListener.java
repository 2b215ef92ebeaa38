/*
 * Handles a dialog button that only dismisses the dialog, leaving every activity field untouched;
 * the stored activity is never read.
 */
package cn.galnerel.levoice.activity;

import android.content.DialogInterface;

class MyInfoDismissDialogListener implements DialogInterface.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoDismissDialogListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
