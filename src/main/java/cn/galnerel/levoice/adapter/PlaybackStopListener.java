/*
 * Stops the DIY adapter's playback when the audio layer reports a clip complete. The stop is gated
 * by DIYAdapter's static needsReload flag, which all adapter instances share.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.PlayCompleteListener;

class PlaybackStopListener implements PlayCompleteListener {
        final DIYAdapter adapter;

        PlaybackStopListener(DIYAdapter outer1) {
             this.adapter = outer1;
            }

             @Override
         public void onComplete() {
                 // a set flag skips this one stop and is cleared either way
                 if(!DIYAdapter.needsReload) {
                     this.adapter.stopPlayback();
                  DIYAdapter.needsReload = false;
             } else {
                  DIYAdapter.needsReload = false;
                }

          }
       }
