package cn.galnerel.levoice.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** The device's audio table for tests (Robolectric has no MediaStore): one SQLite table behind authority "media". */
public class FakeMediaStore extends ContentProvider {
    /**
     * A memory-only database. Each install starts with an empty audio table.
     */
    private SQLiteDatabase db;

    /** Registers the provider for this test and returns it. */
    public static FakeMediaStore install() {
        // "media" is the authority MediaStore uris use, so the app's audio queries reach this
        // provider.
        return Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
    }

    @Override
    public boolean onCreate() {
        // With a null factory this database lives in memory only, so nothing carries over between
        // tests.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table audio (_id integer primary key, _display_name text, title text, duration integer,"
                + " artist text, album text, year text, mime_type text, _size integer, _data text, date_added integer,"
                + " is_ringtone integer, is_notification integer)");
        return true;
    }

    /** Adds an audio file (a real file under dir, so the app can use it) and returns its path. */
    public String add(File dir, String title, int durationMs, long dateAdded) throws IOException {
        dir.mkdirs();
        File f = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Sixteen zero bytes make the file exist with a nonzero length, which goes into the
            // size column.
            out.write(new byte[16]);
        }
        ContentValues v = new ContentValues();
        v.put(Media.DISPLAY_NAME, f.getName());
        v.put(Media.TITLE, title);
        v.put(Media.DURATION, durationMs);
        v.put(Media.ARTIST, "歌手" + title);
        v.put(Media.SIZE, f.length());
        v.put(Media.DATA, f.getAbsolutePath());
        v.put(Media.DATE_ADDED, dateAdded);
        db.insert("audio", null, v);
        return f.getAbsolutePath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored. Every query reads the one audio table with the caller's own columns,
        // filter and order.
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the caller's uri, so later update and openFile calls can
        // name the row.
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The caller's selection is ignored. The row is picked by the uri's last segment as _id,
        // e.g. ".../audio/media/5" updates _id 5.
        return db.update("audio", values, "_id=?", new String[] { uri.getLastPathSegment() });
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Nothing is ever deleted, and callers always see 0 rows affected.
        return 0;
    }

    /** The bytes of an inserted entry, as the media store keeps them for the app to write. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The bytes live in the cache dir under the uri's last segment, e.g. id 5 gives "media-5",
        // not at the row's _data path. The mode string is parsed as for ContentResolver, e.g. "w"
        // or "rw".
        File f = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
