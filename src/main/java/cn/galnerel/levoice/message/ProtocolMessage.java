/*
 * Marker type for protocol messages that adds nothing beyond Serializable.
 */
package cn.galnerel.levoice.message;

import java.io.Serializable;

public interface ProtocolMessage extends Serializable {
}
