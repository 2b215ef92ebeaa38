/*
 * Frames messages on the socket stream. Reading takes a fixed 10-byte header, derives the body
 * length from its leading int, reads exactly that many bytes and lets MessageMapping build the
 * message; writing sends BaseMessage.encode output. Read and write failures both clear
 * owner.connected, which leads ConnectionManager's loop to reconnect.
 */
package cn.galnerel.levoice.connection;

import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.message.MessageMapping;
import cn.galnerel.levoice.util.ByteCodec;
import com.velnovik.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 简单的数据打包&拆包
 *
 */
class PacketCodec extends Protocol {

    @Override
    public String getName() {
        return "XXTalk Coder";
    }
    
    final ConnectionManager owner;

    PacketCodec(ConnectionManager owner) {
        this.owner = owner;
    }
    
    @Override
    public Object readObject(InputStream in) throws IOException {
    	try{
	    	byte[] frameBuffer = new byte[10];
	    	
	        // read may return fewer bytes than asked, so the loop continues until all 10 header
	        // bytes are in; end of stream (-1) aborts.
	        for (int count = 0, offset = 0; offset != 10; offset += count) {
	            count = in.read(frameBuffer, offset, frameBuffer.length - offset);
	            if (-1 == count) {
	            	throw new IOException("读头数据异常。");
	            }
	        }
	
	        // Body length is the header's leading int minus 6, e.g. 16 gives a 10-byte body; a
	        // value below 6 makes size negative and is rejected by the next check.
	        int size = ByteCodec.readIntAt(frameBuffer, 0) - 4 - 2 ;
	        if(size + 10 < 10){
	        	Logger.error("MyConnection", "数据长度异常，数据包长度小于头结构的大小。");
	        	throw new IOException("数据长度异常，数据包长度小于头结构的大小。");
	        }
	        
	        byte[] bodyBuffer = readBody(in, size);
	        return MessageMapping.getInstance().createMessage(frameBuffer, bodyBuffer);
    	}catch(Exception e){
    		// Every failure, including the header checks above, is rethrown as IOException after
    		// the connection is marked down.
    		owner.connected=false;
	    	Logger.error("MyConnection", "解包失败:%s" + e.toString());
	    	throw new IOException("解包失败:" + e.toString());
    	}
    }

    /**
     * 按块读取包体数据，缓冲区随实际收到的数据增长
     */
    private static byte[] readBody(InputStream in, int size) throws IOException {
        // The buffer grows only with data actually received: size 20000 is read in chunks of at
        // most 8192 bytes, and size 0 returns an empty array.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int count = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (-1 == count) {
                throw new IOException("读包体数据异常。");
            }
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    @Override
    public void writeObject(Object object, OutputStream out) {
    	try {
			// Write errors are logged and not rethrown; only the connected flag reports them.
			out.write(((BaseMessage)object).encode());
		} catch (IOException e) {
			owner.connected=false;
			Logger.error("MyConnection", "封装报失败" + e.toString());
		}
    }

}
