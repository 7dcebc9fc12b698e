// Stand-in for the continuity SDK's ChannelInfo (what the service reports about a new channel).
package com.xiaomi.continuity.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

import java.util.Arrays;

/**
 * Channel id, peer device id and the channel's transfer key. Written without a size header.
 */
public class ChannelInfo implements Parcelable {
    public static final Parcelable.Creator<ChannelInfo> CREATOR = new ParcelCreator(22);

    final int channelId;
    final String deviceId;
    final byte[] transKey;

    public ChannelInfo(Parcel in, int flags) {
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
        dest.writeInt(channelId);
        dest.writeString(deviceId);
        dest.writeByteArray(transKey);
    }
}
