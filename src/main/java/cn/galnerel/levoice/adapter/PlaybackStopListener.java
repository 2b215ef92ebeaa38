package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.RecordTimeoutListener;

class PlaybackStopListener implements RecordTimeoutListener {
        final DIYAdapter adapter;

        PlaybackStopListener(DIYAdapter outer1) {
             this.adapter = outer1;
            }

             @Override
         public void onTimeout() {
                 // a set flag skips this one stop and is cleared either way
                 if(!DIYAdapter.ignoreNextStop) {
                     this.adapter.stopPlayback();
                  DIYAdapter.ignoreNextStop = false;
             } else {
                  DIYAdapter.ignoreNextStop = false;
                }

          }
       }
