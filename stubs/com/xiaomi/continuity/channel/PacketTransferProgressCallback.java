// Stand-in for the continuity SDK's PacketTransferProgressCallback.
package com.xiaomi.continuity.channel;

/**
 * Marker for the progress callback handed along with a packet send.
 */
public interface PacketTransferProgressCallback {
}
