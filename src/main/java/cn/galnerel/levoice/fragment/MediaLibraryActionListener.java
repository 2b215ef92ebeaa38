/*
 * Handles the four buttons of the local media list's action bar. Three of them pick a sort order
 * for the video query, and the fourth asks the system to rescan external storage. Every action
 * works by writing fields of the shared LocalMediaLibraryFragment and then redrawing its adapter.
 * Each sort action follows one pattern: if that order is already active it does nothing; otherwise
 * it stores a MediaStore ORDER BY clause in sortClause, starts a reload when the SD card is
 * present, records the new sortOrder and redraws.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.view.RecordOperationListener;

import com.velnovik.android.util.SdCardUtil;

// 操作栏事件监听
class MediaLibraryActionListener implements RecordOperationListener {
    final LocalMediaLibraryFragment fragment;

    MediaLibraryActionListener(final LocalMediaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    // 时长短到长
    public void onFirstAction() {
        // This guard makes a repeat tap on the active order a no-op, so a second load task is not
        // started.
        if (fragment.sortOrder != SortMode.SHORT) {
            fragment.sortClause = MediaStore.Video.Media.DURATION;
            // Without an SD card no reload runs, but sortOrder below still changes, so the chosen
            // order is recorded while the list keeps its old rows.
            if (SdCardUtil.isSdCardAvailable()) {
                new LocalMediaLoadTask(fragment).execute();
            }
            fragment.sortOrder = SortMode.SHORT;
            fragment.adapter.notifyDataSetChanged();
        }
    }

    // 时间由新到旧
    public void onSecondAction() {
        if (fragment.sortOrder != SortMode.NEW) {
            // The clause is a column name with an optional " desc", e.g. DATE_ADDED + " desc" puts
            // the newest first.
            fragment.sortClause = MediaStore.Video.Media.DATE_ADDED + " desc";
            if (SdCardUtil.isSdCardAvailable()) {
                new LocalMediaLoadTask(fragment).execute();
            }
            fragment.sortOrder = SortMode.NEW;
            fragment.adapter.notifyDataSetChanged();
        }
    }

    // 时长长到短
    public void onThirdAction() {
        if (fragment.sortOrder != SortMode.LONG) {
            fragment.sortClause = MediaStore.Video.Media.DURATION + " desc";
            if (SdCardUtil.isSdCardAvailable()) {
                new LocalMediaLoadTask(fragment).execute();
            }
            fragment.sortOrder = SortMode.LONG;
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Below API 22 the first tap sets AppSettings.debugMode and shows the update spinner, and
     * later taps only redraw. From API 22 this method never sets debugMode, so every tap scans
     * again. On API 19 to 21 both the flag block and the scan run.
     */
    public void onFourthAction() {
        fragment.adapter.notifyDataSetChanged();
        if (!AppSettings.debugMode) {

            if (Build.VERSION.SDK_INT < 22) {
                AppSettings.debugMode = true;
                fragment.updateLayout.setVisibility(View.VISIBLE);
                fragment.updateIcon.startAnimation(fragment.updateAnimation);
            }
            // From API 19 the storage root is scanned through MediaScannerConnection; older
            // releases are sent an ACTION_MEDIA_MOUNTED broadcast for the same path instead.
            if (Build.VERSION.SDK_INT >= 19) {
                String[] paths = new String[1];
                paths[0] = Environment.getExternalStorageDirectory().getPath();
                MediaScannerConnection.scanFile(fragment.activityContext, paths, null, null);
            } else {
                fragment.activityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        }
    }
}
