/*
 * Keeps the app's storage paths and moves audio between the network, memory and files under them.
 * The static path fields, except rootDir, stay null until getInstance first runs with a non-null
 * context, so the file methods need that call first. Downloads pick a directory and name and
 * return the path of a file already cached there. Otherwise they pass the bytes from fetchBytes
 * through readStreamBytes to writeBytesToFile. Progress and cancelling use shared static state:
 * one progressListener, plus continueDownload and cancelled, which carry a stop request from the
 * reader to the writer.
 */
package cn.galnerel.levoice.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片缓存管理器
 * 
 */
public class AudioCacheManager extends SdCardUtil
{
    /**
     * The one shared instance; once set it is never replaced, and its constructor is the only
     * place the directory fields below get their values.
     */
    private static AudioCacheManager instance;

    public static String rootImagesCacheDir;
    public static String imagesCacheDir;
    public static String cacheDir;
    public static File imageFile;// 指定相机拍摄照片保存到该文件
    /**
     * Built from the inherited storageRoot when the class loads, so unlike the other paths it does
     * not wait for getInstance.
     */
    public static final String rootDir = storageRoot + "/" + "LeVoice";
    /**
     * Stays null unless the "log" config value is exactly "true" and the card check passes at the
     * moment the instance is built.
     */
    public static String errorLogDir;
    public static String downloadDir;
    public static String recorderTempDir;
    public static String audioDir;
    public static String recordCacheDir;
    /**
     * A caller sets this false to stop the read in progress; readStreamBytes puts it back to true
     * when it stops, so the next download runs normally.
     */
    public static boolean continueDownload = true;
    /**
     * Set by readStreamBytes on a stop and cleared by the next writeBytesToFile call that gets no
     * bytes, which reports it as "cancel".
     */
    private static boolean cancelled = false;
    /**
     * Absolute path of the file last named by createImageFile, kept even though that file may not
     * exist yet.
     */
    public static String lastImagePath;
    /**
     * Single listener shared by every download; a later setProgressListener call replaces it, and
     * null turns reports off.
     */
    private static ProgressListener progressListener;

    // 缓存图片数量
    public static int bitmapCount = 0;
    /**
     * These lists and bitmapCount are filled by callers; this class only empties them, in
     * clearCache.
     */
    public static List<Bitmap> bitmapCache = new ArrayList<Bitmap>();
    public static List<String> pathCache = new ArrayList<String>();

    /**
     * Several paths end in a slash because getLocalAudioPath appends a file name straight onto
     * audioDir without adding one.
     */
    private AudioCacheManager(Context context)
    {

        cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/" + "app_cache";
        recorderTempDir = context.getExternalCacheDir().getAbsolutePath() + "/" + "AudioRecorder_tmp";
        imagesCacheDir = cacheDir + "/images_cache/";
        downloadDir = rootDir + "/download";
        audioDir = downloadDir + "/Audio/";
        rootImagesCacheDir = rootDir + "/images_cache/";
        recordCacheDir = cacheDir + "/record_cache/";

        String log = ImageIntents.getConfigValue(context, "log");
        if ("true".equals(log) && isSdCardAvailable())
        {
            errorLogDir = rootDir + "/error_log/";
        }
    }

    /**
     * 获取实例
     * 
     * @param context
     * @return
     */
    public static AudioCacheManager getInstance(Context context)
    {
        // A null context before the first creation returns null; once the instance exists, any
        // context passed later is ignored.
        if (instance == null && context != null)
        {
            instance = new AudioCacheManager(context);
        }
        return instance;
    }

    /**
     * 创建图片文件
     * 
     * @return
     */
    public static File createImageFile()
    {
        // The name carries the time to the second, e.g. IMG followed by 14 digits and .jpg, so two
        // calls in the same second return the same path.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

        // imageFile first names the directory so it can be created, then is replaced by the file
        // inside it; the image file itself is not created here.
        imageFile = new File(imagesCacheDir);
        if (!imageFile.exists())
        {
            imageFile.mkdirs();
        }
        imageFile = new File(imageFile, "IMG" + format.format(date) + ".jpg");
        lastImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * 读取表情列表，读取失败时返回 null
     * 
     * @return
     */
    public static List<String> readEmojiList(Context context, String typename)
    {
        InputStream open;
        List<String> emojiList = null;
        try
        {
            emojiList = new ArrayList<String>();
            // emoji1 and emoji2 open assets of the same name; any other typename, null included,
            // falls back to the "emoji" asset.
            if ("emoji1".equals(typename))
            {
                open = context.getResources().getAssets().open("emoji1");
            } else if ("emoji2".equals(typename))
            {
                open = context.getResources().getAssets().open("emoji2");
            } else
            {
                open = context.getResources().getAssets().open("emoji");
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(open, "UTF-8"));
            String sr = "";
            while ((sr = br.readLine()) != null)
            {
                // Each line of the asset becomes one entry, in file order.
                emojiList.add(sr);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            // An IOException drops any lines already read, so callers get either the full list or
            // null.
            emojiList = null;
        }
        return emojiList;
    }

    /**
     * 字节 to 语音流文件
     * 
     * @param bytes
     */
    public static String saveAudio(byte[] bytes)
    {
        DataOutputStream os = null;
        File audioFile = null;
        try
        {
            audioFile = new File(audioDir);
            if (!audioFile.exists())
            {
                audioFile.mkdirs();
            }

            // Names come from the current time in milliseconds, so two saves in the same
            // millisecond target the same file.
            String audioName = System.currentTimeMillis() + ".aac";
            audioFile = new File(audioFile, audioName);
            // If audioDir could not be made, this call throws IOException and the method returns
            // null.
            audioFile.createNewFile();
            os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(audioFile)));
            os.write(bytes);
            os.flush();
        } catch (FileNotFoundException e)
        {
            Logger.error("BitmapUtil", "bytes2audioFile = " + e.toString());
            // The empty or partly written file is removed so a failed save leaves nothing behind
            // in audioDir.
            audioFile.delete();
            return null;
        } catch (IOException e)
        {
            Logger.error("BitmapUtil", "bytes2audioFile = " + e.toString());
            audioFile.delete();
            return null;
        } finally
        {
            if (os != null)
            {
                try
                {
                    // Closing in finally runs on success and failure alike; a close failure is
                    // only logged and the path is still returned.
                    os.close();
                } catch (IOException e)
                {
                    Logger.error("BitmapUtil", "bytes2picFile close file = " + e.toString());
                }
            }
        }

        // Reached only when the bytes were written; a failed write has removed the file and
        // returned null, as when no voice was saved.
        return audioFile.getAbsolutePath();
    }

    /**
     * 字节 to 文件
     * 
     * @param bytes
     * @param file
     * @param name
     */
    private static String writeBytesToFile(byte[] bytes, File file, String name)
    {
        // Null or empty bytes skip writing: the result is "cancel" if readStreamBytes flagged a
        // user cancel, otherwise "". A failed write leaves no file and returns "" too.
        File newFile = file;
        if ((bytes != null) && (bytes.length != 0))
        {
            DataOutputStream os = null;
            try
            {
                newFile = new File(file, name);
                // The name is resolved against file and refused when it leads elsewhere, e.g.
                // ../x.aac, returning "" without writing anything.
                if (!isWithinDir(file, newFile))
                {
                    Logger.error("BitmapUtil", "bytes2audioFile invalid name = " + name);
                    return "";
                }
                // createNewFile returns false for an existing file; the stream below then
                // overwrites it from the start.
                newFile.createNewFile();
                os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(newFile)));
                os.write(bytes);
                os.flush();
            } catch (FileNotFoundException e)
            {
                Logger.error("BitmapUtil", "bytes2audioFile = " + e.toString());
                newFile.delete();
                return "";
            } catch (IOException e)
            {
                Logger.error("BitmapUtil", "bytes2audioFile = " + e.toString());
                newFile.delete();
                return "";
            } finally
            {
                if (os != null)
                {
                    try
                    {
                        os.close();
                    } catch (IOException e)
                    {
                        Logger.error("BitmapUtil", "bytes2picFile close file = " + e.toString());
                    }
                }
            }
            return newFile.getAbsolutePath();
        }
        // The flag is cleared as it is reported, so one stopped read yields "cancel" only once.
        if (cancelled)
        {
            cancelled = false;
            return "cancel";
        } else
        {
            return "";
        }
    }

    private static boolean isWithinDir(File dir, File target)
    {
        try
        {
            // Canonical paths resolve .. segments and symbolic links before the comparison.
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The added separator stops a sibling sharing the prefix from passing, e.g.
            // /a/audio2/x is not within /a/audio.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e)
        {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

    /**
     * 读取指定文件的内容，以流的方式返回
     * 
     * @param audioPath
     * @return byte[]
     */
    public static byte[] readFileBytes(String audioPath)
    {
        byte[] bytes = null;
        // Null or empty paths return null without touching the disk.
        if ((audioPath == null) || (audioPath.equals("")))
        {
            return bytes;
        } else
        {
            try
            {
                File file = new File(audioPath);
                if (file.exists())
                {
                    int len = (int) file.length();
                    int readBytes = 0;
                    // The buffer is sized from the file length, and the loop below runs until that
                    // many bytes arrive or the stream ends.
                    bytes = new byte[len];
                    DataInputStream ds = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
                    while (readBytes < len)
                    {
                        // Each read fills on from where the last one stopped.
                        int readlen = ds.read(bytes, readBytes, len - readBytes);
                        if (readlen == -1)
                        {
                            break;
                        }
                        readBytes += readlen;
                    }
                    ds.close();
                } else
                {
                    // A missing file is logged and bytes stays null.
                    Logger.error("BitmapUtil", "audio not exist[" + file + "]");
                }

            } catch (FileNotFoundException e)
            {
                Logger.error("BitmapUtil", e.toString());
                bytes = null;
            } catch (IOException e)
            {
                Logger.error("BitmapUtil", e.toString());
                bytes = null;
            }
        }
        return bytes;
    }

    /**
     * 根据指定的url请求地址，下载文件并写入到指定的 file 路径中
     * 
     * @param url
     * @param save
     * @param msgID
     */
    public static String downloadAudioFile(String url, boolean save, String msgID)
    {
        String audioPath = "";
        try
        {
            File desFile = null;
            String newName = "";
            if (save)
            {
                desFile = new File(downloadDir);
                newName = msgID + ".aac";
            } else
            {
                desFile = new File(audioDir);
                if (url.contains("http://"))
                {
                    newName = url.split("/")[url.split("/").length-1];
                }else{
                    newName = msgID + ".aac";
                }
                
            }

            // If the directory neither exists nor can be made, nothing is fetched and audioPath
            // keeps its initial value.
            if (desFile.exists() || desFile.mkdirs())
            {
                // A file already cached in desFile is not fetched again; its path is returned.
                if (SdCardUtil.fileExists(desFile + "/" + newName))
                {
                    audioPath = new File(desFile, newName).getAbsolutePath();
                } else
                {
                    // The result is the written path, "" after a failed fetch or write, or
                    // "cancel" after a stopped read.
                    byte[] audioBytes = fetchBytes(url);
                    audioPath = writeBytesToFile(audioBytes, desFile, newName);
                }
            }
        } catch (Exception e)
        {
            // Any exception, e.g. a null url in the unsaved branch, is printed and the method
            // returns whatever audioPath held.
            e.printStackTrace();
        }
        return audioPath;
    }

    /**
     * Like downloadAudioFile without save, except the name is always msgID.aac whatever the url
     * holds.
     */
    public static String downloadAudioToDir(String url, String msgID)
    {
        String audioPath = "";
        try
        {
            File desFile = new File(audioDir);
            String newName = msgID + ".aac";

            if (desFile.exists() || desFile.mkdirs())
            {
                if (SdCardUtil.fileExists(desFile + "/" + newName))
                {
                    audioPath = new File(desFile, newName).getAbsolutePath();
                } else
                {
                    byte[] audioBytes = fetchBytes(url);
                    audioPath = writeBytesToFile(audioBytes, desFile, newName);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return audioPath;
    }

    /**
     * 根据指定的url请求地址，下载文件并写入到指定的 file 路径中 or local 读取文件
     * 
     * @param url
     * @param path
     * @param save
     */
    public static String downloadAudioOrLocal(String url, String path, boolean save)
    {
        // Here url serves as the local file name and path as the address fetched; a url containing
        // recorderTempDir selects that directory.
        String audioPath = "";
        try
        {
            File desFile = null;
            if (save)
            {
                desFile = new File(downloadDir);
            } else if (url.contains(recorderTempDir))
            {
                desFile = new File(recorderTempDir);
            } else
            {
                desFile = new File(audioDir);
            }
            String newName = "";

            if (desFile.exists() || desFile.mkdirs())
            {
                if (TextUtils.isEmpty(url))
                {
                    if (path.contains("http://"))
                    {
                        newName = path.split("/")[path.split("/").length - 1];
                    }
                } else
                {
                    // A non-empty url is used whole as the name, so a name holding directory parts
                    // is checked by isWithinDir before any write.
                    newName = url;
                }

                // A cached file is returned as is; otherwise path is fetched and written under
                // newName.
                if (SdCardUtil.fileExists(desFile + "/" + newName))
                {
                    audioPath = new File(desFile, newName).getAbsolutePath();
                } else
                {
                    byte[] audioBytes = fetchBytes(path);
                    audioPath = writeBytesToFile(audioBytes, desFile, newName);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return audioPath;
    }

    /**
     * 根据指定的url请求地址，以二进制字节流的方式 返回
     * 
     * @param url
     * @return
     */
    public static byte[] fetchBytes(String url)
    {
        InputStream is = null;
        HttpURLConnection conn = null;
        byte[] bytes = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // The connect timeout is 30 seconds, 1000 times 30 milliseconds; no read timeout is
            // set here.
            conn.setConnectTimeout(1000 * 30);
            is = conn.getInputStream();
            // Only an HTTP 200 response is read; any other code is logged and null is returned, as
            // after an exception.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                // The content length is used only to compute progress percentages.
                bytes = readStreamBytes(is, conn.getContentLength());
            } else
            {
                Logger.verbose("", "net state" + conn.getResponseCode());
            }
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                conn.disconnect();
                if (is != null)
                {
                    is.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * 将流转变为 byte[] 格式 返回
     * 
     * @param is
     * @param contentLength
     * @return
     */
    public static byte[] readStreamBytes(InputStream is, int contentLength)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer_temp = new byte[1024];
        int readbit = 0;
        int readed = 0;
        byte[] bits = null;
        try
        {
            // Reads 1 KB chunks into memory; after each chunk it reports progress and then checks
            // for a stop request.
            while ((readbit = is.read(buffer_temp)) != -1)
            {
                baos.write(buffer_temp, 0, readbit);
                readed += readbit;
                if (progressListener != null)
                {
                    // Progress is the share read so far as a whole percent, e.g. 512 of 2048 bytes
                    // gives 25.
                    progressListener.onProgress((int) (((float) readed / (float) contentLength) * 100));
                }
                // On a stop it restores continueDownload for the next download, marks cancelled
                // for writeBytesToFile and returns null; the stream is left for the caller to
                // close.
                if (!continueDownload)
                {
                    continueDownload = true;
                    cancelled = true;
                    return bits;
                }
            }
            baos.flush();
        } catch (OutOfMemoryError oomerror)
        {
            // 内存不足时保留已读取的部分
        } catch (IOException ioe)
        {
            ioe.printStackTrace();
            // A read cut off by an I/O error keeps nothing, so the part is not saved as the whole.
            baos.reset();
        }
        try
        {
            // If building the array also runs out of memory, bits stays null.
            bits = baos.toByteArray();
        } catch (OutOfMemoryError oomerror)
        {
        }
        try
        {
            // Closes the stream passed in, not only the local buffer.
            is.close();
            baos.close();
        } catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        return bits;
    }

    /**
     * 删除指定路径的图片
     * 
     * @param imagePath
     */
    public static void deleteFileAt(String imagePath)
    {
        // Deletes whatever is at imagePath, a whole directory tree included.
        deleteRecursively(new File(imagePath));
    }

    /**
     * 清除缓存
     */
    public static void clearCache()
    {
        // Only the in-memory lists and counter are reset; no files on disk are removed.
        if (!bitmapCache.isEmpty())
        {
            bitmapCache.clear();
        }
        if (!pathCache.isEmpty())
        {
            pathCache.clear();
        }
        bitmapCount = 0;
        Logger.error("BitmapUtil图片数量BitmapUtil.drr", "" + pathCache.size());
        Logger.error("BitmapUtil图片数量BitmapUtil.bmp", "" + bitmapCache.size());
    }

    /**
     * 获取文件的大小
     * 
     * @param path
     * @param format
     * @return
     */
    public static double getFileSizeIn(String path, int format)
    {
        // A missing file is created empty by getFileLength and reported as 0; a failure while
        // measuring also gives 0.
        File fileto = new File(path);
        long size = 0L;
        try
        {
            size = getFileLength(fileto);
        } catch (Exception e)
        {
            e.printStackTrace();
            Logger.error("获取文件大小", "获取失败!");
        }
        return formatFileSize(size, format);
    }

    /**
     * 获取文件字节数，文件不存在时创建空文件并返回 0
     * 
     * @param file
     * @return
     * @throws IOException
     */
    private static long getFileLength(File file) throws IOException
    {
        long size = 0L;
        if (file.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            // available() is the bytes readable without blocking, used here as the file size.
            size = fis.available();
            fis.close();
        } else
        {
            // Creating the file is a side effect of asking for the size of a missing path.
            file.createNewFile();
            Logger.error("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 按单位换算文件大小（1:B 2:KB 3:MB 4:GB）
     * 
     * @param fileS
     * @param sizeType
     * @return
     */
    private static double formatFileSize(long fileS, int sizeType)
    {
        // Rounds to two decimals, e.g. 1536 bytes with type 2 gives 1.50 and returns 1.5; an
        // unknown type returns 0.
        // The format always uses a dot decimal, which Double.valueOf parses, whatever the
        // device's locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType)
        {
        case 1:
            fileSizeLong = Double.valueOf(df.format((double) fileS));
            break;
        case 2:
            fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
            break;
        case 3:
            fileSizeLong = Double.valueOf(df.format((double) fileS / (1024 * 1024)));
            break;
        case 4:
            // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the divisor does
            // not overflow.
            fileSizeLong = Double.valueOf(df.format((double) fileS / (1024 * 1024 * 1024)));
            break;
        default:
            break;
        }
        return fileSizeLong;
    }

    /**
     * 获取本地音频文件路径
     * @param url
     * @return
     */
    public static String getLocalAudioPath(Context context, String url)
    {
        // The name is the text after the last slash of url, or the whole url when it has none; ""
        // means the file is not in audioDir.
        String path = audioDir + url.substring(url.lastIndexOf("/") + 1, url.length());
        File file = new File(path);
        if (!file.exists())
        {
            return "";
        }
        return path;
    }

    /**
     * 获取文件名
     * @param url
     * @return
     */
    public static String getFileName(Context context, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            // Same last-segment rule as getLocalAudioPath; a null or empty url returns "".
            return url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return "";
    }

    public static void setProgressListener(ProgressListener progressListener)
    {
        AudioCacheManager.progressListener = progressListener;
    }

    /**
     * 是否有可清除的缓存：clearCache 清理的目录（cacheDir、recorderTempDir、rootDir）中是否有文件
     */
    public static boolean hasCache()
    {
        // The checks stop at the first directory holding a file; rootDir also covers downloadDir
        // and its Audio folder.
        return containsFiles(new File(cacheDir)) || containsFiles(new File(recorderTempDir))
                || containsFiles(new File(rootDir));
    }

    private static boolean containsFiles(File dir)
    {
        // listFiles returns null for a missing path or a plain file, which counts as holding no
        // files.
        File[] files = dir.listFiles();
        if (files == null)
        {
            return false;
        }
        for (File file : files)
        {
            // A regular file anywhere below dir makes the result true; nested empty folders alone
            // do not.
            if (file.isFile() || containsFiles(file))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 递归 删除文件或文件夹
     * 
     * @param fileOrDirectory
     */
    public static void deleteRecursively(File fileOrDirectory)
    {
        // A path that is neither a file nor a directory, such as one that does not exist, is left
        // alone.
        if (fileOrDirectory.isFile())
        {// 判断是否是文件
            fileOrDirectory.delete();

        } else if (fileOrDirectory.isDirectory())
        {// 否则如果它是一个目录
            File[] files = fileOrDirectory.listFiles();// 声明目录下所有的文件 files[];

            if (files == null || files.length == 0)
            {
                fileOrDirectory.delete();
                return;
            }

            // Children go first because File.delete fails on a non-empty directory.
            for (File file : files)
            {// 遍历目录下所有的文件
                deleteRecursively(file);// 把每个文件用这个方法进行迭代
            }
            fileOrDirectory.delete();
        }
    }
}
