// Stand-in for the continuity SDK's ChannelConfirmOptions (data sent back with a confirmation).
package com.xiaomi.continuity.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * Data the app sends back when it confirms a channel. On a parcel it is a size, then the text.
 */
public class ChannelConfirmOptions implements Parcelable {
    public static final Parcelable.Creator<ChannelConfirmOptions> CREATOR = new ParcelCreator(20);

    private final String userData;

    public ChannelConfirmOptions(Parcel in, int flags) {
        this.userData = in.readString();
    }

    /** The user data sent back with the confirmation. */
    public String getUserData() {
        return userData;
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
        dest.writeString(userData);
        int end = dest.dataPosition();
        dest.setDataPosition(start);
        dest.writeInt(end - inner);
        dest.setDataPosition(end);
    }
}
