// Stand-in for the continuity SDK's ConfirmInfo (what a peer sends with a connect request).
package com.xiaomi.continuity.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * Data sent along with a peer's request to open a channel, kept as a Bundle.
 */
public class ConfirmInfo implements Parcelable {
    public static final Parcelable.Creator<ConfirmInfo> CREATOR = new ParcelCreator(26);

    final Bundle extras;

    public ConfirmInfo(Parcel in) {
        this.extras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }
}
