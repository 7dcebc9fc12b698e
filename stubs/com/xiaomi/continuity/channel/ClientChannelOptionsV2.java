// Stand-in for the continuity SDK's ClientChannelOptionsV2.
package com.xiaomi.continuity.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * Client-side channel options: trust level, an optional package name to act for and the medium
 * to connect over. On a parcel it is a size, a version, then the fields.
 */
public class ClientChannelOptionsV2 implements Parcelable {
    public static final Parcelable.Creator<ClientChannelOptionsV2> CREATOR = new ParcelCreator(25);

    private static final int VERSION = 0;

    private final int trustLevel;
    private final String packageName;
    private final int connectMediumType;

    public ClientChannelOptionsV2(Parcel in, int version) {
        this.trustLevel = in.readInt();
        this.packageName = in.readString();
        this.connectMediumType = in.readInt();
    }

    public int getTrustLevel() {
        return trustLevel;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getConnectMediumType() {
        return connectMediumType;
    }

    /** The older form, for a service that does not know these options. */
    public ClientChannelOptions toClientChannelOptions() {
        return new ClientChannelOptions(trustLevel);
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
        dest.writeInt(trustLevel);
        dest.writeString(packageName);
        dest.writeInt(connectMediumType);
        int end = dest.dataPosition();
        dest.setDataPosition(start);
        dest.writeInt(end - inner);
        dest.setDataPosition(end);
    }
}
