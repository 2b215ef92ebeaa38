/*
 * Runs on the thread whose Looper it was created on. For message 130 it moves the adapter's
 * current progress bar to the audio manager's position.
 */
package cn.galnerel.levoice.adapter;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {
    final DIYAdapter host;

    ProgressMessageHandler(DIYAdapter host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 130:
                int duration = this.host.audioManager.getDuration();
                int progress = this.host.audioManager.getCurrentPosition();
                // Nothing changes until the player reports a positive duration and position. The
                // max is then set, but progress is set only when obj is present and loading is
                // true.
                if (duration > 0 && progress > 0) {
                    this.host.currentBar.setMax(duration);
                    if (msg.obj != null && this.host.loading) {
                        this.host.currentBar.setProgress(progress);
                        break;
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }
}
