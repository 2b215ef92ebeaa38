package com.pribevo.ioutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pribevo.ioutil.StreamUtil.ProgressListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {

    public static final String FILE_EXTENSION_SEPARATOR = ".";

    private static final String TAG = "FileUtil";

    public enum SizeType {
        B(1) {
            @Override
            public String toString() {
                return "B";
            }
        },
        KB(1024) {
            @Override
            public String toString() {
                return "KB";
            }
        },
        MB(1024 * 1024) {
            @Override
            public String toString() {
                return "MB";
            }
        },
        /**
         * 1024^3 still fits in an int, and st_int is used as a double divisor in formatFileSize.
         */
        GB(1024 * 1024 * 1024) {
            @Override
            public String toString() {
                return "GB";
            }
        };

        SizeType( int i ) {
            st_int = i;
        }

        final int st_int;
    }

    public enum PreferStoreLocation {
        EXTERNAL_CACHE,
        EXTERNAL_FILES,
        EXTERNAL_ROOT,
        INTERNAL_CACHE,
        INTERNAL_FILES
    }

    private PreferStoreLocation mPreferStoreLocation = PreferStoreLocation.EXTERNAL_CACHE;
    private String              mFolderName;

    private boolean mExternalStorageWriteable;
    private boolean mExternalStorageAvailable;

    private Context          mContext;
    private BroadcastReceiver mExternalStorageReceiver;
    private String            mDataRootPath;

    private File mCurrPath;
    private File mCurrPathRoot;
    private File mSdRootPath;
    private File mSdCachePath;
    private File mSdFilePath;
    private File mDataCachePath;
    private File mDataFilePath;

    public FileUtil( Context context ) {
        mContext = context;
        init();
    }

    public FileUtil( Context context, PreferStoreLocation preferStoreLocation ) {
        mContext = context;
        mPreferStoreLocation = preferStoreLocation;
        init();
    }

    public FileUtil( Context context, PreferStoreLocation preferStoreLocation,
            String folderName ) {
        mContext = context;
        mPreferStoreLocation = preferStoreLocation;
        mFolderName = folderName;
        init();
    }

    /**
     * @param localPath 目的文件相对于当前存储路径的相对地址。
     * @param rrlPath 源文件的路径。
     * @param isAbsolute 源文件路径是否为绝对路径。
     * @param listener 拷贝监听器。
     * @return 拷贝是否成功。true表示拷贝成功。
     */
    public boolean copyFile( String localPath, String rrlPath, boolean isAbsolute,
            ProgressListener listener ) {
        boolean result = false;
        File sourceFile = getFile( rrlPath, isAbsolute );
        File localFile = getFile( localPath, false );

        FileInputStream is;
        try {
            is = new FileInputStream( sourceFile );
            FileOutputStream out = new FileOutputStream( localFile );
            // Whether the streams are closed here is left to StreamUtil.copyStream. If the output
            // cannot be opened, the input stream already opened is not closed here.
            result = StreamUtil.copyStream( is, out, listener );
        } catch ( IOException e ) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除指定的文件或者目录。
     * 
     * @param file 需要删除的文件或目录
     * @return 删除结果。true表示成功
     * @warn 该函数不判断源文件是否为文件。当file为目录时，只有该目录为空目录才会被删除。 包含文件的目录不能被删除。
     */

    public boolean deleteFile( File file ) {
        return file.delete();
    }

    /**
     * 无论该文件所在目录的路径是什么，删除后该目录仍然存在。
     * 
     * @param path 需要删除的文件路径。
     * @param isAbsolute 路径是绝对路径还是相对路径（相对于目前存储的地方）
     * @return 删除结果。true表示成功
     */
    public boolean deleteFile( String path, boolean isAbsolute ) {
        return getFile( path, isAbsolute ).delete();
    }

    /**
     * @param path 目录路径
     * @param isAbsolute 路径是绝对路径还是相对路径（相对于目前存储的地方）
     * @return 删除结果。true表示成功
     */
    public boolean deleteFiles( String path, boolean isAbsolute ) {
        return deleteFiles( getFile( path, isAbsolute ) );
    }

    /**
     * 删除指定的目录，无论是空目录还是包含文件的目录都会一并删除。
     * 
     * @param dir 需要删除的目录
     * @return 删除结果。true表示成功
     * @warn 当dir不存在或不是目录时，不做任何删除，返回false。
     */
    public boolean deleteFiles( File dir ) {
        // Files are deleted before their parent. File.delete removes only empty directories, and
        // the results of the child deletions are ignored. The return value reflects only the final
        // delete of dir itself.
        boolean result = false;
        if ( !dir.exists() )
            return result;
        if ( !dir.isDirectory() )
            return result;
        File[] files = dir.listFiles();
        if ( files != null ) {
            for ( File file : files ) {
                if ( !file.isDirectory() ) {
                    deleteFile( file );
                } else {
                    deleteFiles( file );
                }
            }
        }
        result = dir.delete();
        return result;
    }

    /**
     * 删除当前存储目录下的全部文件。
     * 
     * @return 删除结果。true表示成功
     */
    public boolean deleteFiles() {
        return deleteFiles( getCurrPath() );
    }

    /**
     * 获取格式化且带有单位的文件大小数值。
     * 
     * @param fileSize 文件大小。
     * @param sizeType 大小单位
     * @return 格式化后的文件大小字符串。
     */
    public String formatFileSize( long fileSize, SizeType sizeType ) {
        DecimalFormat df = new DecimalFormat( "#.00" );
        String fileSizeString = "0B";
        // Only zero gets the fixed "0B". With the "#.00" pattern, values under 1 print with no
        // leading digit, for example 512 bytes in KB is ".50KB".
        if ( fileSize != 0 ) {
            fileSizeString = (df.format( ((double) fileSize) / sizeType.st_int ) + sizeType)
                    .toString();
        }
        return fileSizeString;
    }

    /**
     * 将文件大小由原来的字节长度转换成适合阅读的格式
     * 
     * @param fileSize 文件大小。
     * @return 适合阅读格式文件大小字符串。
     */
    public String formetFileSize( long fileSize ) {// 转换文件大小
        DecimalFormat df = new DecimalFormat( "#.00" );
        String fileSizeString = "0B";
        if ( fileSize != 0 ) {
            // Each unit is picked by a threshold of a power of 1024. For example, 1536 prints as
            // "1.50KB", and 5 bytes prints as "5.00B".
            if ( fileSize < 1024 ) {
                fileSizeString = df.format( (double) fileSize ) + "B";
            } else if ( fileSize < 1048576 ) {
                fileSizeString = df.format( (double) fileSize / 1024 ) + "KB";
            } else if ( fileSize < 1073741824 ) {
                fileSizeString = df.format( (double) fileSize / 1048576 ) + "MB";
            } else {
                fileSizeString = df.format( (double) fileSize / 1073741824 ) + "GB";
            }
        }
        return fileSizeString;
    }

    /**
     * @return 当前存储路径的绝对路径。
     */
    public File getCurrPath() {
        // This resolves the folder under the chosen root and creates it on every call. A creation
        // failure is only logged, and the File is still returned. mCurrPathRoot can be null if the
        // external directory getters returned null.
        File file = (mFolderName != null) ? new File( mCurrPathRoot, mFolderName ) : mCurrPathRoot;
        if ( !mkdirs( file ) ) {
            Log.e( "fileutil", "获取当前存储文件的绝对路径失败" );
        }
        return file;
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 路径是绝对路径还是相对路径（相对于目前存储的地方）。
     * @return 指定的File对象。
     */
    public File getFile( String path, boolean isAbsolute ) {
        // Relative paths are joined onto getCurrPath() as a string. Every relative call therefore
        // also runs mkdirs on the current folder.
        return isAbsolute ? new File( path ) : new File( getCurrPath() + File.separator + path );
    }

    /**
     * 获取指定文件或指定目录下所有文件的大小（包括子目录下的文件），单位是字节。
     * 
     * @param file 指定文件或目录。
     * @return 指定文件或指定目录下所有文件的大小。
     */
    public long getFileSize( File file ) {
        long size = 0;
        if ( file.isDirectory() ) {
            File[] fileList = file.listFiles();
            if ( fileList == null || fileList.length == 0 )
                return 0;
            for ( File subFile : fileList ) {
                size += getFileSize( subFile );
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * @param path 指定文件或目录路径。
     * @param isAbsolute 路径是绝对路径还是相对路径（相对于目前存储的地方）。
     * @return 指定文件或指定目录下所有文件的大小。
     */
    public long getFileSize( String path, boolean isAbsolute ) {
        return getFileSize( getFile( path, isAbsolute ) );
    }

    /**
     * @return 当前存储的目录下所有文件的大小。
     */
    public long getFileSize() {
        return getFileSize( getCurrPath() );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 路径是绝对路径还是相对路径（相对于目前存储的地方）。
     * @return true表示文件存在。false表示文件不存在。
     */
    public boolean isFileExists( String path, boolean isAbsolute ) {
        return getFile( path, isAbsolute ).exists();
    }

    /**
     * @param file 需要验证的文件。
     * @return true表示文件存在。false表示文件不存在。
     */
    public boolean isFileExists( File file ) {
        return file.exists();
    }

    /**
     * 创建指定目录
     * 
     * @param path 文件夹的路径
     * @param isAbsolute 路径类型，文件夹名字或文件夹的相对路径，绝对路径。
     * @return true表示文件夹已经存在或创建成功。false表示文件夹没有存在或创建失败。
     */
    public boolean mkdirs( String path, boolean isAbsolute ) {
        return mkdirs( getFile( path, isAbsolute ) );
    }

    /**
     * @param file 文件夹
     * @return true表示文件夹已经存在或创建成功。false表示文件夹没有存在或创建失败。
     */
    public boolean mkdirs( File file ) {
        // This returns true when the directory already existed, since mkdirs() returns false in
        // that case but isDirectory() is true.
        return file.mkdirs() || file.isDirectory();
    }

    /**
     * @param folderName 文件夹名称
     */
    public void setFolderName( String folderName ) {
        mFolderName = folderName;
        mCurrPath = getCurrPath();
    }

    /**
     * 设置首选存储目录
     * 
     * @param preferStoreLocation 首选存储目录的地址。
     */
    public void setPreferStoreLocation( PreferStoreLocation preferStoreLocation ) {
        mPreferStoreLocation = preferStoreLocation;
        setCurrPathRoot();
        mCurrPath = getCurrPath();
    }

    /**
     * 开启监视外部存储设备变化。
     */
    public void startWatchingExternalStorage() {
        mExternalStorageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive( Context context, Intent intent ) {
                // Only the state flags are updated here. mCurrPathRoot is not re-evaluated until
                // setPreferStoreLocation is called.
                updateExternalStorageState();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction( Intent.ACTION_MEDIA_MOUNTED );
        filter.addAction( Intent.ACTION_MEDIA_REMOVED );
        filter.addDataScheme( "file" );
        mContext.registerReceiver( mExternalStorageReceiver, filter );
        // This reads the current state at once, since the broadcasts only report later changes.
        updateExternalStorageState();
    }

    /**
     * 停止监视外部存储设备变化。
     */
    public void stopWatchingExternalStorage() {
        // This must be paired with startWatchingExternalStorage. If start was never called, the
        // receiver is null here.
        mContext.unregisterReceiver( mExternalStorageReceiver );
    }

    public void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if ( Environment.MEDIA_MOUNTED.equals( state ) ) {
            // MEDIA_MOUNTED means read and write, read-only mounts are available but not writable,
            // and every other state means neither.
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if ( Environment.MEDIA_MOUNTED_READ_ONLY.equals( state ) ) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }

    /**
     * 初始化，设置存储目录根路径
     */
    private void init() {
        // The storage state must be refreshed before setCurrPathRoot, because that method reads
        // mExternalStorageWriteable.
        updateExternalStorageState();
        mSdRootPath = Environment.getExternalStorageDirectory();
        mSdCachePath = mContext.getExternalCacheDir();
        mSdFilePath = mContext.getExternalFilesDir( null );
        mDataCachePath = mContext.getCacheDir();
        mDataFilePath = mContext.getFilesDir();
        setCurrPathRoot();
        mCurrPath = getCurrPath();
    }

    /**
     * The EXTERNAL_* choices fall back to internal storage when external storage is not writable.
     * EXTERNAL_ROOT falls back to the internal cache, not internal files. The choice is based on
     * the writable flag at the time of the call, so the root does not follow later mount changes
     * by itself.
     */
    private void setCurrPathRoot() {
        switch ( mPreferStoreLocation ) {
        case EXTERNAL_CACHE:
            if ( mExternalStorageWriteable ) {
                mCurrPathRoot = mSdCachePath;
            } else {
                mCurrPathRoot = mDataCachePath;
            }
            break;
        case EXTERNAL_FILES:
            if ( mExternalStorageWriteable ) {
                mCurrPathRoot = mSdFilePath;
            } else {
                mCurrPathRoot = mDataFilePath;
            }
            break;
        case EXTERNAL_ROOT:
            if ( mExternalStorageWriteable ) {
                mCurrPathRoot = mSdRootPath;
            } else {
                mCurrPathRoot = mDataCachePath;
            }
            break;
        case INTERNAL_CACHE:
            mCurrPathRoot = mDataCachePath;
            break;
        case INTERNAL_FILES:
            mCurrPathRoot = mDataFilePath;
            break;
        default:
            break;
        }
    }

    /**
     * @param context
     * @param fileName 文件名
     * @param str 待存储字符串
     * @return true表示存储成功。
     */
    public boolean writeString( Context context, String fileName, String str ) {
        boolean result = false;
        DataOutputStream out = null;
        try {
            // 定义文件存储数据输出流
            out = new DataOutputStream( context.openFileOutput( fileName,
                    Context.MODE_PRIVATE ) );
            // writeUTF prefixes the data with a two-byte length, so the file is readable only
            // through readUTF. Strings whose modified UTF-8 form exceeds 65535 bytes throw an
            // exception and return false. The stream is closed in the finally block.
            out.writeUTF( str );
            result = true;
        } catch ( IOException e ) {
            Log.e( TAG, "保存字符串到文件失败,fileName=" + fileName );
        } finally {
            StreamUtil.closeSilently( out );
        }
        return result;
    }

    /**
     * @param fileName 待读文件的文件名。
     * @return 文件中的字符串。
     */
    public String readString( Context context, String fileName ) {
        String str = null;
        DataInputStream input = null;
        try {
            // 定义文件存储数据输入流
            input = new DataInputStream( context.openFileInput( fileName ) );
            // This expects the length-prefixed format written by writeString(Context, ...). It
            // returns null on any IO error, including end of file.
            str = input.readUTF();
        } catch ( IOException e ) {
            Log.e( TAG, "读取文件中的字符串失败,fileName=" + fileName );
        } finally {
            StreamUtil.closeSilently( input );
        }
        return str;
    }

    /**
     * @param file 待写入的文件。
     * @param buffer 待写入文件的文件流。
     * @param isAppend
     * 文件是否在文件尾追加。可取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream buffer, boolean isAppend,
            ProgressListener listener, int bufferSize ) {
        // This starts as true. An IOException or a false result from copyStream turns the result
        // false.
        boolean result = true;

        FileOutputStream out = null;

        try {
            out = new FileOutputStream( file, isAppend );
            // A bufferSize of 0 means StreamUtil's default buffer size. Both streams are closed in
            // the finally block, including the caller's input.
            if ( bufferSize != 0 ) {
                result = StreamUtil.copyStream( buffer, out, listener, bufferSize );
            } else {
                result = StreamUtil.copyStream( buffer, out, listener );
            }
        } catch ( IOException e ) {
            Log.e( TAG, "保存字符串到文件失败,fileName=" + file.getPath() );
            result = false;
        } finally {
            StreamUtil.closeSilently( out );
            StreamUtil.closeSilently( buffer );
        }

        return result;
    }

    /**
     * @param file 待写入的文件。
     * @param inputStream 输入流
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream inputStream ) {
        return writeFile( file, inputStream, false, null, 0 );
    }

    /**
     * @param inputStream 输入流
     * @param file 待写入的文件。
     * @param isAppend
     * 文件是否在文件尾追加。可取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream inputStream, boolean isAppend ) {
        return writeFile( file, inputStream, isAppend, null, 0 );
    }

    /**
     * @param file 待写入的文件。
     * @param isAppend
     * 文件是否在文件尾追加。可取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param inputStream 输入流。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream inputStream, boolean isAppend,
            ProgressListener listener ) {
        return writeFile( file, inputStream, isAppend, listener, 0 );
    }

    /**
     * @param file 待写入的文件。
     * @param buffer 待写入文件的文件流。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream buffer, ProgressListener listener,
            int bufferSize ) {
        return writeFile( file, buffer, false, listener, bufferSize );
    }

    /**
     * @param file 待写入的文件。
     * @param buffer 待写入文件的文件流。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream buffer, int bufferSize ) {
        return writeFile( file, buffer, false, null, bufferSize );
    }

    /**
     * @param file 待写入的文件。
     * @param buffer 待写入文件的文件流。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeFile( File file, InputStream buffer, ProgressListener listener ) {
        return writeFile( file, buffer, false, listener, 0 );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string, boolean isAppend,
            ProgressListener listener, int bufferSize ) {
        // getBytes() uses the platform default charset, and readString(File) decodes with the same
        // default.
        return writeFile( getFile( path, isAbsolute ), new ByteArrayInputStream( string.getBytes() ),
                isAppend, listener, bufferSize );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string, boolean isAppend,
            ProgressListener listener ) {
        return writeString( path, isAbsolute, string, isAppend, listener, 0 );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string,
            ProgressListener listener, int bufferSize ) {
        return writeString( path, isAbsolute, string, false, listener, bufferSize );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string, int bufferSize ) {
        return writeString( path, isAbsolute, string, false, null, bufferSize );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string,
            ProgressListener listener ) {
        return writeString( path, isAbsolute, string, false, listener, 0 );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string, boolean isAppend ) {
        return writeString( path, isAbsolute, string, isAppend, null, 0 );
    }

    /**
     * @param path 文件路径。
     * @param isAbsolute 是否是绝对路径。
     * @param string 待写入的字符串。
     * @return true表示写入完成
     */
    public boolean writeString( String path, boolean isAbsolute, String string ) {
        return writeString( path, isAbsolute, string, false, null, 0 );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer, boolean isAppend,
            ProgressListener listener, int bufferSize ) {
        return writeFile( getFile( path, isAbsolute ), buffer, isAppend, listener, bufferSize );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer, boolean isAppend,
            ProgressListener listener ) {
        return writeFile( path, isAbsolute, buffer, isAppend, listener, 0 );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer,
            ProgressListener listener, int bufferSize ) {
        return writeFile( path, isAbsolute, buffer, false, listener, bufferSize );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer, int bufferSize ) {
        return writeFile( path, isAbsolute, buffer, false, null, bufferSize );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer,
            ProgressListener listener ) {
        return writeFile( path, isAbsolute, buffer, false, listener, 0 );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer, boolean isAppend ) {
        return writeFile( path, isAbsolute, buffer, isAppend, null, 0 );
    }

    /**
     * @param path 文件路径 。
     * @param isAbsolute 是否是绝对路径。
     * @param buffer 待写入的文件流。
     * @return true表示写入完成
     */
    public boolean writeFile( String path, boolean isAbsolute, InputStream buffer ) {
        return writeFile( path, isAbsolute, buffer, false, null, 0 );
    }

    /**
     * @param file 待写入的文件。
     * @param string 待写入的字符串。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeString( File file, String string, boolean isAppend,
            ProgressListener listener, int bufferSize ) {
        return writeFile( file, new ByteArrayInputStream( string.getBytes() ), isAppend, listener,
                bufferSize );
    }

    /**
     * @param file 待写入的文件。
     * @param string 待写入的字符串。
     * @return true表示写入完成
     */
    public boolean writeString( File file, String string ) {
        return writeString( file, string, false, null, 0 );
    }

    /**
     * @param file 待写入的文件。
     * @param string 待写入的字符串。
     * @param isAppend
     * 是否从文件尾追加字符串。取值如下：<p>
     * true 从文件尾追加，即文件尾原有内容不变，在文件的尾部增补新出现的内容。<p>
     * false 从文件头重新写入，这时文件尾的内容会被删除，整个文件内容将被buffer中的内容所取代。
     * @return true表示写入完成
     */
    public boolean writeString( File file, String string, boolean isAppend ) {
        return writeString( file, string, isAppend, null, 0 );
    }

    /**
     * @param file 待写入的文件。
     * @param string 待写入的字符串。
     * @param listener 进度监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeString( File file, String string, ProgressListener listener, int bufferSize ) {
        return writeString( file, string, false, listener, bufferSize );
    }

    /**
     * @param file 待写入的文件。
     * @param string 待写入的字符串。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示写入完成
     */
    public boolean writeString( File file, String string, int bufferSize ) {
        return writeString( file, string, false, null, bufferSize );
    }

    /**
     * @param file 待写入的文件。
     * @param string 待写入的字符串。
     * @param listener 进度监听器。可为空。
     * @return true表示写入完成
     */
    public boolean writeString( File file, String string, ProgressListener listener ) {
        return writeString( file, string, false, listener, 0 );
    }

    /**
     * @param file 待读取文件。
     * @param listener 读取监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字符串。
     */
    public String readString( File file, ProgressListener listener, int bufferSize ) {
        String result = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        FileInputStream buffer = null;
        try {
            buffer = new FileInputStream( file );
            if ( bufferSize != 0 ) {
                StreamUtil.copyStream( buffer, os, listener, bufferSize );
            } else {
                StreamUtil.copyStream( buffer, os, listener );
            }
            // toString() decodes with the platform default charset. It returns null on any IO
            // error.
            result = os.toString();
        } catch ( IOException e ) {
            Log.e( TAG, "读取文件失败,fileName=" + file.getPath() );
        } finally {
            StreamUtil.closeSilently( os );
            StreamUtil.closeSilently( buffer );
        }
        return result;
    }

    /**
     * @param file 待读取文件。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字符串。
     */
    public String readString( File file, int bufferSize ) {
        return readString( file, null, bufferSize );
    }

    /**
     * @param file 待读取文件。
     * @return 文件中的字符串。
     */
    public String readString( File file ) {
        return readString( file, null, 0 );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @param listener 读取监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字符串。如果出错的话，返回null。
     */
    public String readString( String path, boolean isAbsolute, ProgressListener listener,
            int bufferSize ) {
        return readString( getFile( path, isAbsolute ), listener, bufferSize );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字符串。如果出错的话，返回null。
     */
    public String readString( String path, boolean isAbsolute, int bufferSize ) {
        return readString( path, isAbsolute, null, bufferSize );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @return 文件中的字符串。如果出错的话，返回null。
     */
    public String readString( String path, boolean isAbsolute ) {
        return readString( path, isAbsolute, null, 0 );
    }

    /**
     * @param file 待读取文件。
     * @param listener 读取监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( File file, ProgressListener listener, int bufferSize ) {
        byte[] result = null;
        try {
            FileInputStream buffer = new FileInputStream( file );
            if ( bufferSize != 0 ) {
                // Only FileNotFoundException is caught here, so any other failure is handled
                // inside readAndCloseStream.
                result = StreamUtil.readAndCloseStream( buffer, bufferSize, listener );
            } else {
                result = StreamUtil.readAndCloseStream( buffer, listener );
            }
        } catch ( FileNotFoundException e ) {
            Log.e( TAG, "读取文件失败,fileName=" + file.getPath() );
        }
        return result;
    }

    /**
     * @param file 待读取文件。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( File file, int bufferSize ) {
        return readFile( file, null, bufferSize );
    }

    /**
     * @param file 待读取文件。
     * @param listener 读取监听器。可为空。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( File file, ProgressListener listener ) {
        return readFile( file, listener, 0 );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @param listener 读取监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( String path, boolean isAbsolute, ProgressListener listener,
            int bufferSize ) {
        return readFile( getFile( path, isAbsolute ), listener, bufferSize );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @param bufferSize 拷贝缓冲池大小。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( String path, boolean isAbsolute, int bufferSize ) {
        return readFile( path, isAbsolute, null, bufferSize );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @param listener 读取监听器。可为空。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( String path, boolean isAbsolute, ProgressListener listener ) {
        return readFile( path, isAbsolute, listener, 0 );
    }

    /**
     * @param path 带读取文件路径。
     * @param isAbsolute 是否为绝对路径。
     * @return 文件中的字节流。如果出错的话，返回null。
     */
    public byte[] readFile( String path, boolean isAbsolute ) {
        return readFile( path, isAbsolute, null, 0 );
    }

    /**
     * @param path 待压缩文件或文件夹。
     * @param isAbsolutePath 是否为绝对路径。
     * @param localPath 待写入的压缩文件。
     * @param isAbsoluteLocatl 是否为绝对路径。
     * @param listener 读取监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示压缩成功。
     */
    public boolean zipFile( String path, boolean isAbsolutePath, String localPath,
            boolean isAbsoluteLocatl, ProgressListener listener, int bufferSize ) {
        return zipFile( getFile( path, isAbsolutePath ), getFile( localPath, isAbsoluteLocatl ),
                listener, bufferSize );
    }

    /**
     * @param path 待压缩文件或文件夹。
     * @param isAbsolutePath 是否为绝对路径。
     * @param localPath 待写入的压缩文件。
     * @param isAbsoluteLocatl 是否为绝对路径。
     * @param listener 读取监听器。可为空。
     * @return true表示压缩成功。
     */
    public boolean zipFile( String path, boolean isAbsolutePath, String localPath,
            boolean isAbsoluteLocatl, ProgressListener listener ) {
        // 10240 is the default buffer size for the zip overloads. The write and read overloads
        // pass 0 instead.
        return zipFile( path, isAbsolutePath, localPath, isAbsoluteLocatl, listener, 10240 );
    }

    /**
     * @param path 待压缩文件或文件夹。
     * @param isAbsolutePath 是否为绝对路径。
     * @param localPath 待写入的压缩文件。
     * @param isAbsoluteLocatl 是否为绝对路径。
     * @return true表示压缩成功。
     */
    public boolean zipFile( String path, boolean isAbsolutePath, String localPath,
            boolean isAbsoluteLocatl ) {
        return zipFile( path, isAbsolutePath, localPath, isAbsoluteLocatl, null, 10240 );
    }

    /**
     * @param file 待压缩文件或文件夹。
     * @param expandedFile 待写入的压缩文件。
     * @param listener 读取监听器。可为空。
     * @param bufferSize 拷贝缓冲池大小。
     * @return true表示压缩成功。
     */
    public boolean zipFile( File file, File expandedFile, ProgressListener listener, int bufferSize ) {
        ZipFile zipFile = new ZipFile( file, expandedFile, bufferSize, listener );
        // An empty localPath makes the source's own name the top-level entry in the archive.
        return zipFile.doZip( file, "" );
    }

    /**
     * @param file 待压缩文件或文件夹。
     * @param expandedFile 待写入的压缩文件。
     * @param listener 读取监听器。可为空。
     * @return true表示压缩成功。
     */
    public boolean zipFile( File file, File expandedFile, ProgressListener listener ) {
        return zipFile( file, expandedFile, listener, 10240 );
    }

    /**
     * @param file 待压缩文件或文件夹。
     * @param expandedFile 待写入的压缩文件。
     * @return true表示压缩成功。
     */
    public boolean zipFile( File file, File expandedFile ) {
        return zipFile( file, expandedFile, null, 10240 );
    }

    /**
     * 获取文件扩展名
     * 
     * @param filename 文件名
     * @return 文件扩展名
     */
    public static String getFileExtension( String filename ) {
        String extension = "";
        // if file name is null or empty, it is returned unchanged
        if ( TextUtils.isEmpty( filename ) ) {
            // This returns null for null input and "" for empty input.
            return filename;
        }
        int dot = filename.lastIndexOf( FILE_EXTENSION_SEPARATOR );
        int slash = filename.lastIndexOf( File.separator );

        // if no dot
        if ( dot == -1 ) {
            extension = "";
        }
        // if slash >= dot, then dot refers to a directory, for example,
        // "/etc/copy.this/testtxt". An empty string is returned in this case.
        else if ( slash >= dot ) {
            extension = "";
        }
        // else return the substring after the last dot
        else {
            // if dot is last char, return ""
            extension = filename.substring( dot + 1 );
        }
        return extension;
    }

    /**
     * 获取文件名
     * 
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileName( String filePath ) {
        String fileName = filePath;
        // if file path is null or empty, it is returned unchanged
        if ( TextUtils.isEmpty( filePath ) ) {
            return fileName;
        }
        int slash = filePath.lastIndexOf( File.separator );
        // if there is a slash, return the part after it
        if ( slash != -1 ) {
            fileName = filePath.substring( slash + 1 );
        }
        return fileName;
    }

    /**
     * 去除扩展名后的文件名
     * 
     * @param filePath 文件路径
     * @return 去除扩展名后的文件名
     */
    public static String getFileNameWithoutExtension( String filePath ) {
        String fileName;
        // if file path is null or empty, it is returned unchanged
        if ( TextUtils.isEmpty( filePath ) ) {
            return filePath;
        }
        int dot = filePath.lastIndexOf( FILE_EXTENSION_SEPARATOR );
        int slash = filePath.lastIndexOf( File.separator );
        // if no slash
        if ( slash == -1 ) {
            if ( dot == -1 ) {
                fileName = filePath;
            } else {
                fileName = filePath.substring( 0, dot );
            }
        } else {
            if ( dot == -1 ) {
                fileName = filePath.substring( slash + 1 );
            } else if ( slash < dot ) {
                fileName = filePath.substring( slash + 1, dot );
            } else {
                fileName = filePath.substring( slash + 1 );
            }
        }
        return fileName;
    }

    /**
     * 获取文件夹名字
     * 
     * @param filepath 文件路径
     * @return 文件夹名字
     */
    public static String getFolderName( String filepath ) {
        String folderName = "";
        // if file path is null or empty, it is returned unchanged
        if ( TextUtils.isEmpty( filepath ) ) {
            // This returns null or "" unchanged. A path with no separator returns "".
            return filepath;
        }
        int slash = filepath.lastIndexOf( File.separator );
        // if no slash
        if ( slash == -1 ) {
            folderName = "";
        } else {
            folderName = filepath.substring( 0, slash );
        }
        return folderName;
    }

    /**
     * @param path 文件路径
     * @param charsetName The name of a supported {@link java.nio.charset.Charset </code>charset<code>}
     * @return if file not exist or cannot be read, return null, else return content of file
     */
    public List<String> readStringList( String path, String charsetName ) {
        File file = new File( path );
        List<String> result = null;
        BufferedReader reader = null;
        // This returns null when the path is not a regular file or reading fails. An empty file
        // returns an empty list.
        if ( file.isFile() ) {
            result = new ArrayList<String>();
            try {
                reader = new BufferedReader( new InputStreamReader(
                        new FileInputStream( file ), charsetName ) );
                String line;
                while ( (line = reader.readLine()) != null ) {
                    result.add( line );
                }
                // The reader is closed here on success, and again in the finally block; the second
                // close is quiet.
                reader.close();
            } catch ( IOException e ) {
                Log.e( TAG, "读取StringList" );
                result = null;
            } finally {
                StreamUtil.closeSilently( reader );
            }
        }
        return result;
    }

    /**
     * This holds the state for one zip run: the output stream, the progress totals and the buffer
     * size. A new instance is created for each zipFile call.
     */
    class ZipFile {
        private ZipOutputStream mZos;
        private File            mOutFile;
        private int             mBufferSize;
        long                    mTotal     = 0;
        long                    mCompleted = 0;
        ProgressListener        mListener;

        ZipFile( File file, File outFile, int bufferSize, ProgressListener listener ) {
            // The total is the recursive byte size of the source, taken once up front. It is used
            // as the denominator for all progress callbacks.
            mTotal = getFileSize( file );
            mOutFile = outFile;
            mBufferSize = bufferSize;
            mListener = listener;
        }

        final boolean doZip( File file, String localPath ) {
            FileOutputStream out;
            try {
                out = new FileOutputStream( mOutFile );
                mZos = new ZipOutputStream( out );
                return zip( file, localPath );
            } catch ( FileNotFoundException e ) {
                e.printStackTrace();
            } finally {
                // mZos is closed whether zip succeeds or fails. Closing it writes the zip central
                // directory, so the archive is valid only after this runs.
                StreamUtil.closeSilently( mZos );
            }
            return false;
        }

        /**
         * @param file 待压缩的文件或文件夹
         * @return true:压缩成功 false:压缩失败
         */
        private boolean zip( File file, String localPath ) {
            // Entry names are built by joining with File.separator, so nested entries carry the
            // platform separator. An empty or blank localPath means the entry sits at the archive
            // root, with no leading separator. For example, a file "b.txt" inside folder "a"
            // becomes the entry "a/b.txt" on Android.
            String filePath = localPath + ((localPath.trim().length() == 0) ? "" : File.separator)
                    + file.getName();// 压缩包中的条目路径

            // 判断文件是文件夹还是文件
            if ( !file.isDirectory() ) { // 文件
                // 对每一个文件都压缩
                FileInputStream fi = null;
                try {
                    fi = new FileInputStream( file ); // 读取文件
                    int available = fi.available();
                    ZipEntry zipEntry = new ZipEntry( filePath );

                    mZos.putNextEntry( zipEntry );

                    // 将单个文件的进度换算为整个压缩过程的进度
                    ProgressListener listener = new ProgressListener() {

                        @Override
                        public boolean onBytesCompleted( long completed, long total ) {
                            // This maps the per-file count onto the whole job, reporting
                            // mCompleted + completed against mTotal. With no outer listener it
                            // returns true, so the copy is never cancelled from here.
                            return (mListener == null)
                                    || mListener.onBytesCompleted( mCompleted + completed, mTotal );
                        }
                    };

                    StreamUtil.copyStream( fi, mZos, listener, mBufferSize );

                    mZos.closeEntry();

                    // The bytes done are advanced by available(), read before the copy, rather
                    // than by the bytes actually copied. Overall progress is therefore only as
                    // exact as available() is for a local file.
                    mCompleted += available;
                } catch ( IOException e ) {
                    e.printStackTrace();
                    // On any entry failure the partly written archive file is deleted. The stream
                    // is still open at this point and is only closed afterwards, in the finally
                    // block of doZip.
                    deleteFile( mOutFile ); // 如果压缩过程中发生异常,删除压缩文件。
                    return false;
                } finally {
                    StreamUtil.closeSilently( fi );
                }
            } else {
                File fileList[] = file.listFiles();

                // listFiles() returns null when the directory cannot be read. In that case the
                // folder contributes nothing, and no entry is written for an empty folder either.
                if ( fileList != null ) {
                    for ( File f : fileList ) {
                        // Recursion stops at the first child that fails, and the failure is
                        // returned up so doZip reports false.
                        if ( !zip( f, filePath ) ) {
                            return false;
                        }
                    }
                }

            }
            return true;
        }
    }
}
