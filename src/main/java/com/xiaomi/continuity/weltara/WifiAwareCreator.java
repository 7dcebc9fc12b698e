/*
 * Rebuilds WifiAwareLinkAddress.WifiAware values from a Parcel by handing the Parcel to
 * WifiAware's Parcel constructor, and allocates typed WifiAware arrays for the Parcelable
 * framework.
 */
package com.xiaomi.continuity.weltara;

import android.os.Parcel;
import android.os.Parcelable;

public final class WifiAwareCreator implements Parcelable.Creator<WifiAwareLinkAddress.WifiAware> {
    @Override
    public WifiAwareLinkAddress.WifiAware createFromParcel(Parcel in) {
        return new WifiAwareLinkAddress.WifiAware(in);
    }

    @Override
    public WifiAwareLinkAddress.WifiAware[] newArray(int size) {
        return new WifiAwareLinkAddress.WifiAware[size];
    }
}
