// Stand-in for Umeng's UmengUpdateListener (com.umeng.update), a service that is not rebuilt.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
