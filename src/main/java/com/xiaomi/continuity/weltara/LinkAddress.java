/*
 * Abstract Parcelable base for link addresses. It holds the public medium type, which each
 * subclass writes first.
 */
package com.xiaomi.continuity.weltara;

import android.os.Parcelable;

public abstract class LinkAddress implements Parcelable {
    public static final Parcelable.Creator<LinkAddress> CREATOR = new LinkAddressCreator();
    public int mMediumType;

    public int getMediumType() {
        return this.mMediumType;
    }
}
