/*
 * Timer task that, while the adapter's started flag is set, sends message 130 with its progress
 * bar to the adapter's uiHandler. The bar is then updated on that handler's thread, not on the
 * timer thread.
 */
package cn.galnerel.levoice.adapter;

import android.os.Message;
import android.widget.ProgressBar;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
          final DIYAdapter adapter;
          private ProgressBar progressBar;

            public ProgressTimerTask(DIYAdapter outer1, ProgressBar progressBar) {
               this.adapter = outer1;
                     this.progressBar = progressBar;
               }

               public void run() {
                 if(this.adapter.started) {
                 // A fresh Message is built on each tick, because a sent message cannot be reused
                 // until it has been handled.
                 Message message = new Message();
                  message.obj = this.progressBar;
                  message.what = 130;
                      this.adapter.uiHandler.sendMessage(message);
               }

            }
       }
