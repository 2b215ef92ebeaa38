/*
 * Handles a tap on one DIY list item. It halts any playback, plays a sound, and opens
 * DIYPopActivity for a result, passing the item's bean and position. The bean's getWhich value is
 * the request code, so the result returned to DIYActivity carries that value.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.DIYPopActivity;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.bean.DIYBean;

import com.umeng.analytics.MobclickAgent;

class DiyItemClickListener implements View.OnClickListener {
           final DIYAdapter adapter;
           private final int position;
           private final DIYBean diyBean;

           DiyItemClickListener(DIYAdapter outer1, DIYBean diyBean, int position) {
            this.adapter = outer1;
                this.diyBean = diyBean;
                this.position = position;
           }

           @Override
           public void onClick(View v) {
                 // Stops the shared audio manager first so a clip that is still playing does not
                 // keep running under the pop-up.
                 if(this.adapter.audioManager.isPlaying()) {
                 this.adapter.audioManager.stop();
            }

               this.adapter.stopPlayback();
               this.adapter.activity.playSound(5, 0);
               // Android returns a result only for a request code of zero or more, so getWhich
               // must not be negative here.
               int choose = this.diyBean.getWhich();
               Intent intent = new Intent(this.adapter.context, DIYPopActivity.class);
               Bundle bundle = new Bundle();
               // The key is spelled "Postion", and the receiving activity must read exactly this
               // string.
               bundle.putInt("Postion", this.position);
               bundle.putSerializable("DIYBean", this.diyBean);
               intent.putExtras(bundle);
               ((DIYActivity)this.adapter.context).startActivityForResult(intent, choose);
               ((DIYActivity)this.adapter.context).overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
               // Counts the DIY_SET event and starts a duration timer under the same id.
               MobclickAgent.onEvent(this.adapter.context, "DIY_SET");
               UmengEventTimer.startEvent(this.adapter.context, "DIY_SET");
          }
     }
