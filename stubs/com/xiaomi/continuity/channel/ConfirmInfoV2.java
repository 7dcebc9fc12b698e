// Stand-in for the continuity SDK's ConfirmInfoV2 (size- and version-prefixed ConfirmInfo).
package com.xiaomi.continuity.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * The data sent with a connect request, in the newer parcel form: a size, a version, then a
 * Bundle.
 */
public class ConfirmInfoV2 implements Parcelable {
    public static final Parcelable.Creator<ConfirmInfoV2> CREATOR = new ParcelCreator(27);

    private static final int VERSION = 0;

    private final Bundle extras;

    /** Wraps an older ConfirmInfo; a null one gives empty data. */
    public ConfirmInfoV2(ConfirmInfo info) {
        this.extras = info == null ? null : info.extras;
    }

    public ConfirmInfoV2(Parcel in, int version) {
        this.extras = in.readBundle(getClass().getClassLoader());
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
        dest.writeBundle(extras);
        int end = dest.dataPosition();
        dest.setDataPosition(start);
        dest.writeInt(end - inner);
        dest.setDataPosition(end);
    }
}
