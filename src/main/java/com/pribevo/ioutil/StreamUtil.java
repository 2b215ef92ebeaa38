/*
 * Copies bytes from streams or arrays into streams, or reads a stream fully into an array, in
 * fixed-size chunks while reporting progress to an optional ProgressListener; it also closes
 * streams while ignoring errors. Each copy or read calls the listener once with zero before any
 * data, then after every chunk. A listener returning false cancels the operation, but only while
 * progress is under 75 percent of the total. When the total size is zero or unknown, a 500 KB
 * estimate is used as the total, so reported progress can pass it.
 */
package com.pribevo.ioutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
* @文件名      <StreamUtil.java>
* @包名        <com.pribevo.ioutil>
* @描述   <input和output读取写出以及关流等工具类>
*/
public class StreamUtil {
	public static final int DEFAULT_BUFFER_SIZE = 10 * 1024; // 10 KB
    /**
     * Progress percentage at and above which a listener's request to stop is ignored.
     */
    public static final int CONTINUE_LOADING_PERCENTAGE = 75;
    /**
     * Total assumed for progress when available() or the array length gives zero.
     */
    public static final int DEFAULT_IMAGE_TOTAL_SIZE = 500 * 1024; // 500 KB

    /**
     * 进度的回调接口
     */
    public interface ProgressListener {
        /**
         * Receives bytes done and the total; returning false asks for cancellation, which
         * shouldStopLoading honours only below 75 percent.
         */
        boolean onBytesCompleted(long current, long total);
    }
    
    /**
                    * 写资源
     * @param is
     * @param os
     * @param listener
     * @return
     * @throws IOException 
     * boolean
     */
    public static boolean copyStream(InputStream is,OutputStream os,ProgressListener listener)throws IOException{
    	return copyStream(is, os, listener, DEFAULT_BUFFER_SIZE);
    }
    
    public static boolean copyStream(InputStream is, OutputStream os, ProgressListener listener,int bufferSize) throws IOException {
    	int currentBytes = 0;
    	// available() may report 0 or fewer bytes than the stream holds; then the 500 KB default
    	// or the low figure is the total, and progress can exceed 100 percent.
    	int totalBytes = is.available();
    	totalBytes = totalBytes > 0 ? totalBytes : DEFAULT_IMAGE_TOTAL_SIZE;
    	
    	byte[] bytes = new byte[bufferSize];
    	int read = 0;
    	// Gives the listener a chance to cancel before anything is read.
    	if (shouldStopLoading(listener, currentBytes, totalBytes)) {
            return false;
        }
    	for (;;) {
    		// currentBytes is reused here as the length of this chunk, while read keeps the
    		// running total.
    		currentBytes = is.read(bytes, 0, bufferSize);
    		if (currentBytes == -1)
    			break;
    		os.write(bytes, 0, currentBytes);
    		read += currentBytes;
    		
    		if (shouldStopLoading(listener, read, totalBytes)) {
                // Returns without flushing; the caller owns os and closes it.
                return false;
            }
    	}
    	os.flush();
    	return true;
    }
    
    /**
                    * 写字节数组
     * @param data
     * @param os
     * @param listener
     * @return
     * @throws IOException 
     * boolean
     */
    public static boolean copyArray(byte[] data,OutputStream os,ProgressListener listener)throws IOException{
    	return copyArray(data, os, listener, DEFAULT_BUFFER_SIZE);
    }
    
    public static boolean copyArray(byte[] data, OutputStream os, ProgressListener listener, int bufferSize)throws IOException{
    	int currentBytes = 0;
    	int totalBytes = data.length;
    	totalBytes = totalBytes > 0 ? totalBytes : DEFAULT_IMAGE_TOTAL_SIZE;//长度不大于0时,给一个默认的总大小
    	if (shouldStopLoading(listener, currentBytes, totalBytes)) {
    		 return false;
    	}
    	// Example with 25600 bytes and bufferSize 10240: full chunks are written at i 0 and 10240,
    	// then i 20480 writes the last 5120. An empty array writes zero bytes and returns true
    	// unless cancelled.
    	for (int i=0; ; i+= bufferSize) {
            if ((i + bufferSize) > data.length) {//剩余数据不足一个缓冲区时,写入剩余部分后结束
                os.write(data, i, data.length - i);
                // Progress is reported as i + bufferSize, which on the last chunk can exceed
                // data.length; 25600 bytes report 30720.
                if (shouldStopLoading(listener, i + bufferSize, totalBytes)) return false;
                os.flush();
                return true;
            }
            os.write(data, i, bufferSize);
            if (shouldStopLoading(listener, i + bufferSize, totalBytes)) return false;
        }
    }
    
    // 监听器要求停止且进度小于75%时停止加载
    private static boolean shouldStopLoading(ProgressListener listener, int current, int total) {
        // The listener is only called when non-null. Example: 307200 of 512000 gives 60, so a
        // false from the listener stops; at 409600 the result is 80 and copying continues.
        return listener != null && !listener.onBytesCompleted(current, total) && current * 100 / total < CONTINUE_LOADING_PERCENTAGE;
    }
    
    /**
                    * 读取数据同时将流关闭
     * @param is
     * @param listener
     * @return 
     * byte[]
     */
    public static byte[] readAndCloseStream(InputStream is, ProgressListener listener) {
        return readAndCloseStream(is, DEFAULT_BUFFER_SIZE, listener);
    }
    /**
                    * 读取入口input字节流,并将其变为字节数组
     * @param is
     * @param bufferSize
     * @param listener
     * @return 
     * byte[]
     */
    public static byte[] readAndCloseStream(InputStream is, int bufferSize, ProgressListener listener) {
    	 byte[] bytes = null;
    	 int totalBytes = 0;
         int currentBytes = 0;
         try {
            // 流中可读取的字节数
            totalBytes = is.available();
            // Initial capacity comes from available() and grows as needed; the filled part is
            // returned at end of stream.
            ByteBuffer bb = ByteBuffer.allocate(totalBytes);
            // The buffer above was sized with the raw available() value, possibly 0; only the
            // progress total falls back to the default.
            totalBytes = totalBytes > 0 ? totalBytes : DEFAULT_IMAGE_TOTAL_SIZE;
            bytes = new byte[bufferSize];
            if (shouldStopLoading(listener, currentBytes, totalBytes)) {
                // Cancellation returns null, and the finally block still closes the stream.
                return null;
            }
            for (;;) {
                int read = is.read(bytes, 0, bufferSize);
                if (read == -1) {//-1代表读取结束
                    // When capacity matched the data exactly, the backing array is returned
                    // without copying.
                    return bb.hasRemaining() ? Arrays.copyOf(bb.array(), bb.position()) : bb.array();
                }
                if (bb.remaining() < read) {
                    // Doubling alone would keep a zero-capacity buffer at 0, so the new size is at
                    // least position plus this chunk.
                    ByteBuffer grown = ByteBuffer.allocate(Math.max(bb.capacity() * 2, bb.position() + read));
                    // flip limits the old buffer to its written bytes, so put copies only those
                    // into the larger one.
                    bb.flip();
                    grown.put(bb);
                    bb = grown;
                }
                bb.put(bytes,0,read);
                currentBytes += read;
                if (shouldStopLoading(listener, currentBytes, totalBytes)) {
                	return null;
                }
            }

        } catch (IOException e) {
            // 读取失败时返回null
        } finally {
            // The stream is closed on every path, including success, cancellation and IOException.
            closeSilently(is);
        }
        // Reached only after an IOException.
        return null;
    }
    /**
     * 关闭流
     * @param c 
     * void
     */
    public static void closeSilently(Closeable c) {
        // Null is ignored and any Exception from close is swallowed, so this can run in finally
        // blocks on streams that may never have been opened.
        if (c == null) return;
        try {
            c.close();
        } catch (Exception t) {

        }
    }
}
