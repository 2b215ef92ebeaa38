/*
 * Static helpers that read and write big-endian ints, single bytes, raw byte runs and UTF-8
 * strings in a byte array. The cursor-based methods advance a shared ByteCursor by the width they
 * consume. The *At variants take a plain index instead and touch no cursor, and writeBytesAt
 * returns the index just past the copied bytes.
 */
package cn.galnerel.levoice.util;

import java.io.UnsupportedEncodingException;

public class ByteCodec {

    private static String charsetName = "UTF-8";

    public static int readInt(byte[] buffer, ByteCursor pos) {
        int cur = pos.getPosition();
        pos.setPosition(cur + 4);
        // The most significant byte comes first: the bytes 00 00 01 02 read as 258.
        int b0 = (buffer[cur + 3] & 0xFF) << 0;
        int b1 = (buffer[cur + 2] & 0xFF) << 8;
        int b2 = (buffer[cur + 1] & 0xFF) << 16;
        int b3 = (buffer[cur + 0] & 0xFF) << 24;
        return b0 + b1 + b2 + b3;
    }

    public static int readByte(byte[] buffer, ByteCursor pos) {
        int cur = pos.getPosition();
        pos.setPosition(cur + 1);
        return (buffer[cur + 0] & 0xFF) << 0;
    }

    public static byte[] readBytes(byte[] buffer, ByteCursor pos, int bLen) {
        int cur = pos.getPosition();
        // When fewer than bLen bytes remain, only the remainder is copied and the tail stays zero,
        // yet the cursor still moves by bLen. For example, 3 bytes left with bLen 5 gives 3 data
        // bytes plus 2 zeros.
        byte[] ret = new byte[bLen];
        // 有可能读取超出字节流的大小
        if (bLen + cur <= buffer.length) {
            System.arraycopy(buffer, cur, ret, 0, bLen);
        } else {
            System.arraycopy(buffer, cur, ret, 0, buffer.length - cur);
        }
        pos.setPosition(cur + bLen);
        return ret;
    }

    public static byte[] readRemaining(byte[] buffer, ByteCursor pos) {
        int cur = pos.getPosition();
        byte[] ret = new byte[buffer.length - cur];
        System.arraycopy(buffer, cur, ret, 0, buffer.length - cur);
        pos.setPosition(cur + ret.length);
        return ret;
    }

    public static String readString(byte[] buffer, ByteCursor pos, int length) {
        int cur = pos.getPosition();
        int i = 0;
        String ret;
        // Counts bytes up to the first NUL, the buffer end or length, whichever comes first.
        for (i = 0; i < length;) {
            if ((cur + i) >= buffer.length) {
                break;
            }
            if (buffer[cur + i] == '\0') {
                break;
            }

            i++;
        }
        byte[] retBytes = new byte[i];

        System.arraycopy(buffer, cur, retBytes, 0, i);
        try {
            ret = new String(retBytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            ret = new String(retBytes);
        }
        // The cursor moves by the full field length wherever the text ended: a length of 8 holding
        // "ab" then NUL returns "ab" and advances 8.
        pos.setPosition(cur + length);
        return ret;
    }

    public static void writeInt(byte[] buffer, ByteCursor pos, int value) {
        int cur = pos.getPosition();
        // Stores 258 as 00 00 01 02, the inverse of readInt.
        buffer[cur + 3] = (byte) (value >>> 0);
        buffer[cur + 2] = (byte) (value >>> 8);
        buffer[cur + 1] = (byte) (value >>> 16);
        buffer[cur + 0] = (byte) (value >>> 24);
        pos.setPosition(cur + 4);
    }

    public static void writeByte(byte[] buffer, ByteCursor pos, int value) {
        int cur = pos.getPosition();
        buffer[cur + 0] = (byte) (value >>> 0);
        pos.setPosition(cur + 1);
    }

    public static void writeBytes(byte[] buffer, ByteCursor pos, byte[] bytes) {
        int cur = pos.getPosition();
        System.arraycopy(bytes, 0, buffer, cur, bytes.length);
        pos.setPosition(cur + bytes.length);
    }

    public static int readIntAt(byte[] buffer, int cur) {
        int b0 = (buffer[cur + 3] & 0xFF) << 0;
        int b1 = (buffer[cur + 2] & 0xFF) << 8;
        int b2 = (buffer[cur + 1] & 0xFF) << 16;
        int b3 = (buffer[cur + 0] & 0xFF) << 24;
        return b0 + b1 + b2 + b3;
    }

    public static int readByteAt(byte[] buffer, int cur) {
        return (buffer[cur + 0] & 0xFF) << 0;
    }

    public static int writeBytesAt(byte[] buffer, int cur, byte[] bytes) {
        System.arraycopy(bytes, 0, buffer, cur, bytes.length);
        return cur + bytes.length;
    }
}
