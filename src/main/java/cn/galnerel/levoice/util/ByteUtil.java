/*
 * Copies bytes into a buffer at an index and returns the index after them.
 */
package cn.galnerel.levoice.util;

public class ByteUtil {

    private static String charsetName = "GBK";

    public static int writeBytes(byte[] buffer, int pos, byte[] bytes) {
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        return pos + bytes.length;
    }

}
