/*
 * Rebuilds P2pLinkAddress.P2p values from a Parcel by handing the Parcel to P2p's Parcel
 * constructor, and allocates typed P2p arrays for the Parcelable framework.
 */
package com.xiaomi.continuity.weltara;

import android.os.Parcel;
import android.os.Parcelable;

public final class P2pCreator implements Parcelable.Creator<P2pLinkAddress.P2p> {
    @Override
    public P2pLinkAddress.P2p createFromParcel(Parcel in) {
        return new P2pLinkAddress.P2p(in);
    }

    @Override
    public P2pLinkAddress.P2p[] newArray(int size) {
        return new P2pLinkAddress.P2p[size];
    }
}
