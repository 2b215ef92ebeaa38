/*
 * Resets the DIY adapter's last-played row when playback finishes: the icon's animation is
 * dropped, the wave circle is cleared, and the activity's player view is unset. A reset needs no
 * work.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.activity.DIYActivity;

class DiyPlaybackListener implements PlaybackListener {
         final DIYAdapter adapter;

         DiyPlaybackListener(DIYAdapter outer1) {
            this.adapter = outer1;
             }

              @Override
             public void onReset() {
            }

              @Override
             public void onFinish() {
                   if (this.adapter.lastIcon != null) {
                    this.adapter.lastIcon.setAnimation(null);
                }

                 if (this.adapter.lastCircle != null) {
                    this.adapter.lastCircle.setWaveData(null);
                       // This runs only when a circle exists, so the activity's player view stays
                       // set if lastCircle is null.
                       DIYActivity.setPlayerView(null);
                }

             }
     }
