/*
 * Passes waveform bytes from the Visualizer to the adapter's current circle view while
 * visualizerActive is set, and clears the circle's wave otherwise. FFT captures are ignored.
 */
package cn.galnerel.levoice.adapter;

import android.media.audiofx.Visualizer;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
           final DIYAdapter adapter;

           VisualizerCaptureListener(DIYAdapter outer1) {
                      this.adapter = outer1;
                 }

                  @Override
                      public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                     if(this.adapter.visualizerActive) {
                           this.adapter.currentCircle.setWaveData(bytes);
                      } else {
                 // Each capture while the flag is off clears the circle again, so the circle stays
                 // blank until the flag is set.
                 this.adapter.currentCircle.setWaveData(null);
              }

         }

               @Override
         public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
          }
       }
