// Stand-in for the continuity SDK's ChannelInfoV2 (size- and version-prefixed ChannelInfo).
package com.xiaomi.continuity.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

import java.util.Arrays;

/**
 * The same facts as ChannelInfo. On a parcel it is a size, a version, then the fields; the
 * creator reads the size and version before the constructor runs.
 */
public class ChannelInfoV2 implements Parcelable {
    public static final Parcelable.Creator<ChannelInfoV2> CREATOR = new ParcelCreator(23);

    private static final int VERSION = 0;

    private final int channelId;
    private final String deviceId;
    private final byte[] transKey;

    /** Wraps an older ChannelInfo; a null one gives an empty info. */
    public ChannelInfoV2(ChannelInfo info) {
        this.channelId = info == null ? 0 : info.channelId;
        this.deviceId = info == null ? null : info.deviceId;
        this.transKey = info == null || info.transKey == null ? null : info.transKey.clone();
    }

    public ChannelInfoV2(Parcel in, int version, int flags) {
        this.channelId = in.readInt();
        this.deviceId = in.readString();
        this.transKey = in.createByteArray();
    }

    /** Overwrites the transfer key with zeros once it is no longer needed. */
    public void WipeTransKey() {
        if (transKey != null) {
            Arrays.fill(transKey, (byte) 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = dest.dataPosition();
        dest.writeInt(0);
        int inner = dest.dataPosition();
        dest.writeInt(VERSION);
        dest.writeInt(channelId);
        dest.writeString(deviceId);
        dest.writeByteArray(transKey);
        int end = dest.dataPosition();
        dest.setDataPosition(start);
        dest.writeInt(end - inner);
        dest.setDataPosition(end);
    }
}
