/*
 * Pluggable codec that the SynchStream send and receive threads use to encode outgoing objects and
 * decode incoming ones.
 */
package cn.galnerel.levoice.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Protocol {
    public abstract void writeObject(Object object, OutputStream output);

    public abstract Object readObject(InputStream input) throws IOException;

    public abstract String getName();
}
