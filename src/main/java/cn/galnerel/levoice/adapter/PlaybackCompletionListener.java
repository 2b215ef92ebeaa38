/*
 * When the media player finishes a clip, disables and releases the adapter's Visualizer and clears
 * the reference, then stops playback and removes the current icon's animation.
 */
package cn.galnerel.levoice.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final DIYAdapter adapter;

        PlaybackCompletionListener(DIYAdapter outer1) {
             this.adapter = outer1;
            }

             @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
              if(this.adapter.visualizer != null) {
                     this.adapter.visualizer.setEnabled(false);
                   this.adapter.visualizer.release();
                  // Clearing the field keeps the released instance from passing the null check and
                  // being released again.
                  this.adapter.visualizer = null;
              }

               this.adapter.stopPlayback();
            this.adapter.currentIcon.setAnimation(null);
            }
      }
