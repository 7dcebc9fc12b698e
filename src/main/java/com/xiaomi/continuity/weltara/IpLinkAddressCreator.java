/*
 * Rebuilds IpLinkAddress.Ip values from a Parcel by handing the Parcel to Ip's Parcel constructor,
 * and allocates typed Ip arrays for the Parcelable framework.
 */
package com.xiaomi.continuity.weltara;

import android.os.Parcel;
import android.os.Parcelable;

public final class IpLinkAddressCreator implements Parcelable.Creator<IpLinkAddress.Ip> {
    @Override
    public IpLinkAddress.Ip createFromParcel(Parcel in) {
        return new IpLinkAddress.Ip(in);
    }

    @Override
    public IpLinkAddress.Ip[] newArray(int size) {
        return new IpLinkAddress.Ip[size];
    }
}
