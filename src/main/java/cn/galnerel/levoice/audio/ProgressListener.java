/*
 * Callback that readStreamBytes calls after each downloaded chunk with a whole percentage.
 */
package cn.galnerel.levoice.audio;

public interface ProgressListener
{

    void onProgress(Integer progress);
}
