/*
 * Opens RegisterActivity for a result when clicked, passing a "type" extra of "MyInfoActivity";
 * the outcome returns to MyInfoActivity's onActivityResult under request code 56.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class MyInfoRegisterClickListener implements View.OnClickListener
{
    final MyInfoActivity activity;

    MyInfoRegisterClickListener(MyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        intent.putExtra("type", "MyInfoActivity");
        this.activity.startActivityForResult(intent, 56);
    }
}
