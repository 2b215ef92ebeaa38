/*
 * Callback for taps and long presses on avatars, each passing the user's hhpid and name.
 */
package cn.galnerel.levoice.view;

import android.view.View;

public abstract interface AvatarActionListener {
    public abstract void onClick(String hhpid, String name);

    public abstract void onAvatarLongClick(View view, String hhpid, String name);
}
