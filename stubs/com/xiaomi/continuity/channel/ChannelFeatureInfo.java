// Stand-in for the continuity SDK's ChannelFeatureInfo (a channel's feature status).
package com.xiaomi.continuity.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * Feature status of a channel, kept as a Bundle. On a parcel it is a size, then the Bundle.
 */
public class ChannelFeatureInfo implements Parcelable {
    public static final Parcelable.Creator<ChannelFeatureInfo> CREATOR = new ParcelCreator(21);

    private final Bundle features;

    public ChannelFeatureInfo(Parcel in) {
        this.features = in.readBundle(getClass().getClassLoader());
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
        dest.writeBundle(features);
        int end = dest.dataPosition();
        dest.setDataPosition(start);
        dest.writeInt(end - inner);
        dest.setDataPosition(end);
    }
}
