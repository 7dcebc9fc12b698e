/*
 * Rebuilds BtLinkAddress.Bt values from a Parcel by handing the Parcel to Bt's Parcel constructor,
 * and allocates typed Bt arrays for the Parcelable framework.
 */
package com.xiaomi.continuity.weltara;

import android.os.Parcel;
import android.os.Parcelable;

public final class BtLinkAddressCreator implements Parcelable.Creator<BtLinkAddress.Bt> {
    @Override
    public BtLinkAddress.Bt createFromParcel(Parcel in) {
        return new BtLinkAddress.Bt(in);
    }

    @Override
    public BtLinkAddress.Bt[] newArray(int size) {
        return new BtLinkAddress.Bt[size];
    }
}
