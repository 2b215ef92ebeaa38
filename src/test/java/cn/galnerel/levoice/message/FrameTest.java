/*
 * Checks the frame layout byte for byte as the message classes write and read it: a 4-byte length,
 * a 4-byte sequence, one byte for each part of the command, then the body. The length counts
 * everything after itself, so it is 6 plus the body size.
 */
package cn.galnerel.levoice.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Frames of the chat protocol: len | seq | main | sub | body, big-endian. */
public class FrameTest {

    @Test
    public void intPacketIsWrittenWithHeaderAndBody() {
        IntPacket heartbeat = new IntPacket("18,18");
        heartbeat.setMsgSequence(7);
        heartbeat.setValue(1234);
        byte[] frame = heartbeat.encode();
        // The 4-byte value gives length 6 + 4 = 10 and a 14-byte frame, and "18,18" becomes the
        // two command bytes.
        ByteBuffer expected = ByteBuffer.allocate(14).putInt(10).putInt(7).put((byte) 18).put((byte) 18).putInt(1234);
        assertArrayEquals(expected.array(), frame);
    }

    @Test
    public void ackFrameIsReadBack() {
        byte[] text = "ok".getBytes(StandardCharsets.UTF_8);
        // Length is 6 + 4 + 2 = 12 in a 16-byte array; the asserts expect code 1, result 2 and the
        // text from these body bytes.
        ByteBuffer frame = ByteBuffer.allocate(10 + 4 + text.length).putInt(6 + 4 + text.length).putInt(3)
                .put((byte) 11).put((byte) 11).put((byte) 1).put((byte) 0).put((byte) 2).put((byte) text.length).put(text);
        AckMessage ack = new AckMessage();
        ack.decode(frame.array());
        assertEquals("11,11", ack.getMsgCommand());
        assertEquals(3, ack.getMsgSequence());
        assertEquals(1, ack.getCode());
        assertEquals(2, ack.getResult());
        assertEquals("ok", ack.getMessage());
    }

    @Test
    public void headerOnlyFrameWhenBodyIsEmpty() {
        ReplyPacket offline = new ReplyPacket("28,28");
        offline.setMsgSequence(5);
        // With no body set, only the 10-byte header is written.
        assertEquals(10, offline.encode().length);
    }
}
