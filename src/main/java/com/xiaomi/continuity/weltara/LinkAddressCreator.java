/*
 * Reads a LinkAddress from a Parcel by first reading an int medium type and then picking the
 * concrete subclass and nested payload reader for that type. The medium type must come first in
 * the stream, because each payload reader consumes the bytes that follow it. Any type not listed
 * in the switch yields null, and nothing past that int is read.
 */
package com.xiaomi.continuity.weltara;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkAddressCreator implements Parcelable.Creator<LinkAddress> {
    @Override
    public LinkAddress createFromParcel(Parcel in) {
        LinkAddress linkAddress;
        int mediumType = in.readInt();
        switch (mediumType) {
            case 1:
                BtLinkAddress btLinkAddress = new BtLinkAddress(0);
                btLinkAddress.mMediumType = mediumType;
                BtLinkAddress.setBt(btLinkAddress, new BtLinkAddress.Bt(in));
                linkAddress = btLinkAddress;
                break;
            case 32:
                // The int argument only selects the public constructor, and P2pLinkAddress ignores
                // it; the type and payload are attached afterwards through the field and setP2p.
                linkAddress = new P2pLinkAddress(0);
                linkAddress.mMediumType = mediumType;
                P2pLinkAddress.setP2p((P2pLinkAddress) linkAddress, new P2pLinkAddress.P2p(in));
                break;
            case 64:
            case 128:
            case 256:
            case 512:
                // Medium types 64, 128, 256 and 512 share the Ip payload and pass the type to the
                // builder, so a parcel starting with 128 yields an IpLinkAddress built with medium
                // type 128.
                linkAddress = new IpLinkAddress.Builder().setMediumType(mediumType).setIp(new IpLinkAddress.Ip(in)).build();
                break;
            case 4096:
                WifiAwareLinkAddress wifiAwareLinkAddress = new WifiAwareLinkAddress();
                wifiAwareLinkAddress.mMediumType = mediumType;
                // wifiAware is a public field, so it is assigned directly instead of through a
                // setter.
                wifiAwareLinkAddress.wifiAware = new WifiAwareLinkAddress.WifiAware(in);
                linkAddress = wifiAwareLinkAddress;
                break;
            case 8192:
            case 16384:
            case 1048576:
                // These three types take the same builder path as 64 to 512.
                linkAddress = new IpLinkAddress.Builder().setMediumType(mediumType).setIp(new IpLinkAddress.Ip(in)).build();
                break;
            default:
                // Returning null here leaves the Parcel positioned just after the medium type int.
                linkAddress = null;
                break;
        }
        return linkAddress;
    }

    @Override
    public LinkAddress[] newArray(int size) {
        return new LinkAddress[size];
    }
}
