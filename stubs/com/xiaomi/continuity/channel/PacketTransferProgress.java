// Stand-in for the continuity SDK's PacketTransferProgress.
package com.xiaomi.continuity.channel;

/**
 * Progress of one packet transfer, as passed to listeners.
 */
public class PacketTransferProgress {
}
