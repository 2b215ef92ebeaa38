/*
 * Routes a tap on a fans row's state area by the user's current is_focus flag: 0 sends a follow
 * request and 1 sends an unfollow request. Any other value does nothing.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.FocusUserBean;

class FocusToggleListener implements View.OnClickListener {
        final FansAdapter adapter;
        private final int position;
        private final FocusUserBean user;
        private final FansViewHolder holder;

         FocusToggleListener(FansAdapter outer1, FocusUserBean user, FansViewHolder holder, int position) {
             this.adapter = outer1;
              this.user = user;
                this.holder = holder;
             this.position = position;
             }

              @Override
            public void onClick(View v) {
              // The flag is read at tap time, so once a callback has flipped it, the next tap
              // picks the opposite request.
              if(this.user.getIs_focus() == 0) {
                    this.adapter.focusUser(this.holder, this.position);
              } else if(this.user.getIs_focus() == 1) {
                   this.adapter.unfocusUser(this.holder, this.position);
              }

          }
       }
