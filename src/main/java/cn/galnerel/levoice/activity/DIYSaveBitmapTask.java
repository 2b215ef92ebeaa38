/*
 * Saves a bitmap into AudioCacheManager.imagesCacheDir on a background thread and stores the
 * returned path as the background image in app settings. Back on the main thread, it sets the same
 * path as DIYActivity.bgUrl.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.galnerel.levoice.audio.AudioCacheManager;

class DIYSaveBitmapTask extends AsyncTask<Void, Void, String> {
    private Bitmap bitmap;
    final DIYActivity activity;
    private String path;

    public DIYSaveBitmapTask(DIYActivity activity2, String file_name,
            Bitmap bitmap_outside) {
        this.activity = activity2;
        this.path = file_name;
        this.bitmap = bitmap_outside;
    }

    @Override
    protected String doInBackground(Void... params) {
        return saveBitmap(params);
    }

    protected String saveBitmap(Void... params) {
        String path_saved = AudioCacheManager.saveBitmap(
                AudioCacheManager.imagesCacheDir, this.path, this.bitmap);
        // The settings write happens on the worker thread, before onPostExecute updates bgUrl on
        // the main thread.
        this.activity.appSettings.setBgImagePath(path_saved);
        return path_saved;
    }

    @Override
    protected void onPostExecute(String result) {
        onSaved(result);
    }

    /**
     * The same path string reaches both the settings and bgUrl, so the two agree after each run.
     */
    protected void onSaved(String path_saved) {
        this.activity.bgUrl = path_saved;
        super.onPostExecute(path_saved);
    }
}
