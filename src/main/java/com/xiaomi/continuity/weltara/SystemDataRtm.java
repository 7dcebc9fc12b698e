/*
 * Carries one int, mRtmSupportSyncSend, through a Parcel inside a length-prefixed block made of a
 * size int, the version 2 and the value. The Parcel constructor reads only the value, so it
 * expects the stream to be past the size and version ints already.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemDataRtm implements android.os.Parcelable {
    private static final int localVer = 2;
    private static final int verAddSystemDataRtm = 2;

    public static final Parcelable.Creator<SystemDataRtm> CREATOR = new ParcelCreator(12);

    private final int mRtmSupportSyncSend;

    private SystemDataRtm(int mRtmSupportSyncSend) {
        this.mRtmSupportSyncSend = mRtmSupportSyncSend;
    }

    public SystemDataRtm(Parcel in, int ver) {
        this.mRtmSupportSyncSend = in.readInt();
    }

    private void writeBody(Parcel dest, int flags) {
        // The version written is 2, equal to both localVer and verAddSystemDataRtm.
        dest.writeInt(2);
        dest.writeInt(this.mRtmSupportSyncSend);
    }

    public int describeContents() {
        return 0;
    }

    public int getRtmSupportSyncSend() {
        return this.mRtmSupportSyncSend;
    }

    // Writes a length placeholder, then the body, then back-fills the body length.
    public void writeToParcel(Parcel dest, int flags) {
        // The body is two ints, or 8 bytes, so the back-filled size is 8, and dataPosition is
        // restored so that later writes append after the block.
        int sizePosition = dest.dataPosition();
        dest.writeInt(0);
        int startPosition = dest.dataPosition();
        this.writeBody(dest, flags);
        int endPosition = dest.dataPosition();
        dest.setDataPosition(sizePosition);
        dest.writeInt(endPosition - startPosition);
        dest.setDataPosition(endPosition);
    }
}
