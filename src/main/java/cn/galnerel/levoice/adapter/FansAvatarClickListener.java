/*
 * Opens a user's profile when the avatar in a fans row is tapped. It passes the user's hhpid,
 * along with the adapter's cache manager and context, to ActionApi.loadUserInfo. The user is
 * captured when the row is bound.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.http.ActionApi;

class FansAvatarClickListener implements View.OnClickListener {
             final FansAdapter adapter;
             private final FocusUserBean user;

             FansAvatarClickListener(FansAdapter outer1, FocusUserBean user) {
             this.adapter = outer1;
                 this.user = user;
            }

             @Override
               public void onClick(View v) {
                 ActionApi.loadUserInfo(this.adapter.cacheManager, "FansAdapter", this.adapter.context, this.user.getHhpid());
             }
      }
