/*
 * Starts the DIY adapter's shared highlight animation on one image view when run. As a Runnable it
 * can be posted to run later. highlightAnim is read from the adapter at run time, not when the
 * task is built.
 */
package cn.galnerel.levoice.adapter;

import android.widget.ImageView;

class ImageAnimStarterA implements Runnable {
           final DIYAdapter adapter;
           private final ImageView imageView;

           ImageAnimStarterA(DIYAdapter outer1, ImageView imageView) {
            this.adapter = outer1;
                       this.imageView = imageView;
                  }

                  @Override
                  public void run() {
                       startImageAnimation();
                  }

                  private void startImageAnimation(){
                       imageView.startAnimation(this.adapter.highlightAnim);
                     }
             }
