/*
 * Carries a key version and a short tag across process boundaries through Parcel, reading and
 * writing the same two fields in the same order.
 */
package com.xiaomi.micloudkeybag;

import app.security.ParcelCreator;

import text.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyBagKeyInfo implements Parcelable {
    public static final Parcelable.Creator<KeyBagKeyInfo> CREATOR = new ParcelCreator(14);
    public final long version;
    public final short tag;

    public KeyBagKeyInfo(Parcel parcel) {
        this.version = parcel.readLong();
        // The tag travels as an int and is narrowed back to short here; writeToParcel must keep
        // writing the long first and the int second to match.
        this.tag = (short) parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return StringUtils.appendTail(new StringBuilder("KeyBagKeyInfo{version=").append(this.version).append(", tag="), this.tag, '}');
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        parcel.writeLong(this.version);
        parcel.writeInt(this.tag);
    }

}
