/*
 * Sizes a row's progress bar just before the row first draws, once the layout's width has been
 * measured. The width left after 75 dp is scaled by a percentage chosen from index. The bar is
 * then placed 30 dp tall, vertically centered and to the right of the view with id 1, and made
 * visible.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velnovik.android.util.DensityUtil;

class ProgressBarLayoutListener implements ViewTreeObserver.OnPreDrawListener {
       final DIYAdapter adapter;
       private final ProgressBar progressBar;
          private final Context context;
          private final int index;
            private final RelativeLayout layout;

               ProgressBarLayoutListener(DIYAdapter outer1, RelativeLayout layout, Context context, int index, ProgressBar progressBar) {
             this.adapter = outer1;
                   this.layout = layout;
               this.context = context;
                   this.index = index;
                  this.progressBar = progressBar;
              }

               @Override
                 public boolean onPreDraw() {
                   // once: setting the bar's layout asks for another layout pass, and so another pre-draw
                   this.layout.getViewTreeObserver().removeOnPreDrawListener(this);
                   // Measured width exists only after layout, which is why this work happens in a
                   // pre-draw callback.
                   int width = this.layout.getMeasuredWidth();
                   width -= DensityUtil.dpToPx(this.context, 75.0F);
                   // the bar grows with the index, from 30% up to 80% of the free width
                   int progressBarWidth = 0;
                 // Dividing before multiplying drops the remainder. At index 3, a free width of
                 // 600 px gives 600/100*40 = 240, and 650 px also gives 6*40 = 240. Index 0 and
                 // negative values take 30%.
                 if(this.index <= 1) {
                        progressBarWidth = width / 100 * 30;
                  } else if(this.index == 2) {
                        progressBarWidth = width / 100 * 35;
                   } else if(this.index == 3) {
                       progressBarWidth = width / 100 * 40;
                 } else if(this.index == 4) {
                    progressBarWidth = width / 100 * 45;
               } else if(this.index == 5) {
                     progressBarWidth = width / 100 * 50;
               } else if(this.index >= 6 && this.index <= 7) {
                   progressBarWidth = width / 100 * 55;
               } else if(this.index >= 8 && this.index <= 9) {
                    progressBarWidth = width / 100 * 60;
              } else if(this.index >= 10 && this.index <= 11) {
                   progressBarWidth = width / 100 * 65;
             } else if(this.index >= 12 && this.index <= 13) {
                  progressBarWidth = width / 100 * 70;
           } else if(this.index >= 14 && this.index <= 15) {
                  progressBarWidth = width / 100 * 75;
              } else if(this.index >= 16 && this.index <= 30) {
                progressBarWidth = width / 100 * 80;
          } else {
             progressBarWidth = width / 100 * 80;
            }

           RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(progressBarWidth, DensityUtil.dpToPx(this.context, 30.0F));
                     // A -20 dp left margin pulls the bar back over the edge of the view it sits
                     // beside.
                     layoutParams.setMargins(DensityUtil.dpToPx(this.context, -20.0F), 0, 0, 0);
                  // Rule 15 is CENTER_VERTICAL and rule 1 is RIGHT_OF, anchored on the sibling
                  // whose view id is 1.
                  layoutParams.addRule(15);
                  layoutParams.addRule(1, 1);
                  this.progressBar.setLayoutParams(layoutParams);
                   this.progressBar.setVisibility(View.VISIBLE);
                  // Returning true lets this frame draw; the new params apply on the following
                  // layout pass.
                  return true;
             }
         }
