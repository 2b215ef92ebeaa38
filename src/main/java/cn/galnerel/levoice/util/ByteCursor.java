/*
 * Mutable position shared across ByteCodec calls, so each call advances it for the next.
 */
package cn.galnerel.levoice.util;

public class ByteCursor {
    private int position;

    public ByteCursor(int pos) {
        this.position = pos;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }
}
