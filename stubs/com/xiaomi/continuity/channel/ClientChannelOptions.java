// Stand-in for the continuity SDK's ClientChannelOptions (legacy client-side options).
package com.xiaomi.continuity.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * Client-side channel options of the older form: the requested trust level only.
 */
public class ClientChannelOptions implements Parcelable {
    public static final Parcelable.Creator<ClientChannelOptions> CREATOR = new ParcelCreator(24);

    private final int trustLevel;

    ClientChannelOptions(int trustLevel) {
        this.trustLevel = trustLevel;
    }

    public ClientChannelOptions(Parcel in, int flags) {
        this.trustLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trustLevel);
    }
}
