/*
 * Drives one private-chat picture flow end to end under Robolectric. An in-memory media-store
 * provider serves PNG files written by photo(). The chat opens the folder screen, then the photo
 * grid, and the pick ends as a sent message that the peer reads. A camera result is then faked by
 * copying a third PNG onto the file the capture intent names. Finally the newest picture opens
 * full screen and is saved, with the provider's insert uri wired to a byte stream the test
 * inspects.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.GridView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.message.ListMessage;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pictures in the private chat — album folders, the grid, sending, the full-screen view and saving to the album. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends ChatTestBase {

    /** The device's photos as the media store lists them: id, file and folder. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself, so the test must fill it before
         * setupContentProvider; query throws a NullPointerException if it is left null.
         */
        static Object[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query gets all rows, whatever its uri, projection, selection or order. With both
            // rows in one folder, the folder screen shows a single entry.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "bucket_display_name"});
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        /** The scan that a camera intent's file uri asks for (arg: the file): its uri stays as it is. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The answer is built from arg alone; method and extras are ignored.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        /** A picture saved to the album gets row 3; its bytes go to the stream the test registers for it. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Values are ignored, so for EXTERNAL_CONTENT_URI the result is
            // EXTERNAL_CONTENT_URI/3, the exact uri the test registers its output stream for.
            return Uri.withAppendedPath(uri, "3");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed for any update, so a caller checking the count sees it as
            // done.
            return 1;
        }
    }

    /**
     * Writes a 60x80 bitmap filled blue as a PNG under the app's external files dir and returns
     * its absolute path. Reusing a name overwrites that file, and PNG ignores the quality of 100.
     */
    private String photo(String name) throws Exception {
        File f = new File(app.getExternalFilesDir(null), name);
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void aPhotoFromTheAlbumIsSentViewedAndSaved() throws Exception {
        // pathCache is static, so it is cleared first; otherwise the size check after the grid
        // would also count entries left by earlier tests.
        AudioCacheManager.pathCache.clear();
        // Rows must be set before the provider is registered below. Both rows carry the same
        // folder name, which is why the folder grid expects one entry.
        Album.rows = new Object[][] {{1, photo("a.png"), "相机"}, {2, photo("b.png"), "相机"}};
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        LvUserInfoBean bean = new LvUserInfoBean();
        bean.setHhpid(other.hhpid);
        bean.setName(other.name);
        bean.setIs_reject("2");
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("userbean", bean)).setup().get();
        // The peer is closed at the end of this block, before the full-screen part, which reads
        // nothing from it.
        try (Peer peer = new Peer(other, "654321")) {
            chat.findViewById(R.id.albumv).performClick();
            // getNextStartedActivityForResult takes the start off the shadow's queue, so each
            // later call sees only newer starts.
            Intent toBuckets = shadowOf(chat).getNextStartedActivityForResult().intent;
            ImageBucketActivity buckets = Robolectric.buildActivity(ImageBucketActivity.class, toBuckets).setup().get();
            GridView folders = (GridView) buckets.findViewById(R.id.gridView);
            assertEquals(1, folders.getAdapter().getCount());
            folders.performItemClick(null, 0, 0);

            Intent toGrid = shadowOf(buckets).getNextStartedActivityForResult().intent;
            ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
            GridView photos = (GridView) grid.findViewById(R.id.gridView);
            assertEquals(2, photos.getAdapter().getCount());
            // Builds a fresh cell for position 0 and clicks its image, selecting that photo; the
            // submit label then counts one pick.
            photos.getAdapter().getView(0, null, photos).findViewById(R.id.image).performClick();
            assertEquals("完成(1)", grid.submitBtn.getText().toString());
            grid.submitBtn.performClick();
            // Submitting finishes the grid asynchronously, so the test waits before checking the
            // result code and the single path in pathCache.
            await(grid::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
            assertEquals(1, AudioCacheManager.pathCache.size());
            // Results are handed back by hand, innermost screen first; the folder screen finishes
            // on an OK from the grid.
            shadowOf(buckets).receiveResult(toGrid, Activity.RESULT_OK, null);
            assertTrue(buckets.isFinishing());
            // The chat gets a cancel code with null data, yet the wait below still expects one
            // picture item, so the check relies on the path kept in pathCache rather than on this
            // result.
            shadowOf(chat).receiveResult(toBuckets, Activity.RESULT_CANCELED, null);

            // Position 0 holds the newest item; the wait ends once it exists and its
            // getIsSendFailed value reads 1.
            await(() -> chat.chatAdapter.getCount() == 1 && chat.chatAdapter.getItem(0).getIsSendFailed() == 1);
            ListMessage got = (ListMessage) peer.read("27,2");
            assertEquals(me.hhpid, got.getName());
            // The peer's copy names the sender by hhpid and carries a path containing lagerUrl.
            assertTrue(got.getPath().contains("lagerUrl"));

            // the camera (request 5) writes its photo to the file the chat names; the result sends it
            chat.findViewById(R.id.cameraIv).performClick();
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // No camera runs under Robolectric, so the test writes the photo itself to the
            // EXTRA_OUTPUT file. REPLACE_EXISTING lets the copy succeed even if the chat has
            // already created that file.
            Files.copy(new File(photo("c.png")).toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
            // Two items now, with position 0 again the newest, the camera picture.
            await(() -> chat.chatAdapter.getCount() == 2 && chat.chatAdapter.getItem(0).getIsSendFailed() == 1);
            assertEquals(me.hhpid, ((ListMessage) peer.read("27,2")).getName());
        }

        // the full-screen view of the sent picture, and saving it to the album
        chat.chatAdapter.getView(0, null, null).findViewById(R.id.lv_chat_item_imgIv).performClick();
        Intent toScan = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageScanActivity.class.getName(), toScan.getComponent().getClassName());
        ImageScanActivity scan = Robolectric.buildActivity(ImageScanActivity.class, toScan).setup().get();
        // The title counts from 1 over the chat's two pictures, so "1/2" means the viewer opened
        // on the first of them.
        assertEquals("1/2", scan.titleLayout.getTitle());
        scan.findViewById(R.id.btnRightRl).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registered before the save is confirmed, so the bytes written to the uri that insert
        // returns land in saved.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3"), saved);
        ask.findViewById(R.id.lv_dlg_rightBtn).performClick();
        // The toast must report the picture as saved to the album, and saved must hold at least
        // one byte.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
    }
}
