// Stand-in for Umeng's UmengDialogButtonListener (com.umeng.update), a service that is not rebuilt.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int buttonId);
}
