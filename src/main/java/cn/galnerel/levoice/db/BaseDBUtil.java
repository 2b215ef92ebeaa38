/*
 * Stores bitmaps in one of two ways: as PNG blobs in a content-provider table, or as PNG files on
 * disk with their paths recorded in a second table. Both tables are keyed by the URL-encoded image
 * URL. The writers run the URL through urlDecode before inserting. The readers pass that same
 * encoded string as the query selection, so a lookup only finds entries written through these
 * methods. Both table URIs sit under one fixed content authority.
 */
package cn.galnerel.levoice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>管理图片在SD卡或者数据库中的存取
 */

public class BaseDBUtil {

    /**
     * Both table URIs are built once, when the class loads, with the single-argument builder
     * below.
     */
    public static final Uri PICTURE_DB_URI = build("picture_db/");
    public static final Uri PICTURE_SDCARD_URI = build("picture_sdcard/");

    /**
     * 封装本地数据库的存放位置
     **/
    public static Uri build(String path, String segment) {
        // appendPath encodes segment and adds it as one more path element after path.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority("com.LeVoice.db.hm");
        builder.path(path);
        builder.appendPath(segment);
        return builder.build();
    }

    /**
     * 封装本地数据库的存放位置
     **/
    public static Uri build(String path) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority("com.LeVoice.db.hm");
        builder.path(path);
        return builder.build();
    }

    // 将图片存到数据库
    public static void addDBPicture(Context context, String url, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put("url", urlDecode(url));
        values.put("byteStr", changeBitmapToByte(bitmap));
        // Nothing checks for an existing row with this key before inserting.
        context.getContentResolver().insert(PICTURE_DB_URI, values);
    }

    // 从数据库中取图片
    public static Bitmap getDBPicture(Context context, String url) {
        Bitmap bitmap = null;
        // The encoded URL goes in as the selection string with no projection, so the provider
        // decides how rows match it.
        Cursor cursor = context.getContentResolver().query(PICTURE_DB_URI, null, urlDecode(url), null, null);
        // 取出byte流，转换成图片
        if (cursor != null && cursor.getCount() != 0) {
            // Only the first matching row is decoded; any further rows are ignored.
            if (cursor.moveToFirst()) {
                byte[] byteStr = cursor.getBlob(cursor.getColumnIndex("byteStr"));
                bitmap = changeByteToBitmap(byteStr);
            }
        }
        // The cursor is closed whether or not a row matched.
        if (cursor != null) {
            cursor.close();
        }
        return bitmap;
    }

    // 对url进行转码
    public static String urlDecode(String url) {
        String urlStr = url;
        try {
            // If encoding throws, the raw url is returned unchanged. UTF-8 is always available on
            // Android.
            urlStr = URLEncoder.encode(urlStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlStr;
    }

    // 将图片转成byte流
    public static byte[] changeBitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; a null bitmap throws here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteStr = baos.toByteArray();
        return byteStr;
    }

    // 将byte流转成图片
    public static Bitmap changeByteToBitmap(byte[] blob) {
        // An empty blob yields null instead of a decode attempt.
        if (blob.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            return bitmap;
        }
        return null;
    }

    // 将bitmap转成文件存到sd卡
    public static boolean addSDPicture(Context context, Bitmap bitmap, String url, String destPath) {
        boolean flag = false;
        FileOutputStream fos = null;
        try {
            // Parent directories are not created; if one is missing, createNewFile throws
            // IOException, which is caught below, and the method returns false.
            File destFile = new File(destPath);
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            fos = new FileOutputStream(destFile);
            // 转换成功说明指定位置和指定名字的文件存在
            flag = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (flag) {
                fos.flush();
                fos.close();
                ContentValues values = new ContentValues();
                // The path is stored as given, while the url is stored encoded.
                values.put("path", destPath);
                values.put("url", urlDecode(url));
                context.getContentResolver().insert(PICTURE_SDCARD_URI, values);
            }
        } catch (IOException e) {
            // Any IOException from creating, opening or flushing the file ends with false returned
            // and no row inserted.
            e.printStackTrace();
        }
        return flag;
    }

    // 获取SD卡文件，并转成bitmap
    public static Bitmap getSDPicture(Context context, String url) {
        Bitmap bmp = null;
        // 声明文件输入流
        FileInputStream fis = null;
        String sdPath = null;
        // 在数据库中查找图片的地址
        Cursor cursor = context.getContentResolver().query(PICTURE_SDCARD_URI, null, urlDecode(url), null, null);
        if (cursor != null) {
            // Every row is read, so when several rows match, the path from the last one wins.
            while (cursor.moveToNext()) {
                // 获取SD卡地址
                sdPath = cursor.getString(cursor.getColumnIndex("path"));
            }
            cursor.close();
        }
        // 判断SD卡地址是否存在
        if (sdPath != null) {
            // 取出SD卡图片
            File file = new File(sdPath);
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A sample size of 2 halves both dimensions, e.g. 800x600 decodes to 400x300,
                // about a quarter of the pixels.
                opts.inSampleSize = 2;
                fis = new FileInputStream(file);
                // The input stream is closed after decoding. Out-of-memory errors are swallowed and null is
                // returned.
                bmp = BitmapFactory.decodeStream(fis, null, opts);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (java.lang.OutOfMemoryError e) {
            } finally {
                // The stream is closed on every path, including when decoding fails.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bmp;
    }

    // 获取SD卡文件路径
    public static String getSDpath(Context context, String url) {
        String sdPath = null;
        Cursor cursor = context.getContentResolver().query(PICTURE_SDCARD_URI, null, urlDecode(url), null, null);
        // This is the same lookup as getSDPicture but returns only the stored path; the last
        // matching row wins.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                sdPath = cursor.getString(cursor.getColumnIndex("path"));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return sdPath;
    }

}
