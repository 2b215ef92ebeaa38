package cn.galnerel.levoice.activity;

import java.util.TimerTask;

/**
 * Timer task that, while DIYActivity.isPreviewing is set, posts message 30 to the activity handler.
 */
class DIYPollTimerTask extends TimerTask {
    final DIYActivity activity;

    DIYPollTimerTask(DIYActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        if (DIYActivity.isPreviewing) {
            this.activity.uiHandler.sendEmptyMessage(30);
        }
    }
}
