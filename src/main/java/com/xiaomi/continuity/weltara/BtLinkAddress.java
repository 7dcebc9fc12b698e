/*
 * A LinkAddress for Bluetooth whose nested Bt parcelable holds a MAC string. The parcel layout is
 * the medium type int, followed by the MAC string only when the medium type is 1. The Parcel
 * constructor follows the same rule, so for any other type mBt stays null after reading.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.credentialtype.CacheType;

public class BtLinkAddress extends LinkAddress {
    public static final Parcelable.Creator<BtLinkAddress> CREATOR = new ParcelCreator(5);
    private Bt mBt;

    public static class Bt implements Parcelable {
        public static final Parcelable.Creator<Bt> CREATOR = new BtLinkAddressCreator();
        private final String mMac;

        public Bt(String str) {
            this.mMac = str;
        }

        public Bt(Parcel parcel) {
            this.mMac = parcel.readString();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public String getMac() {
            return this.mMac;
        }

        @Override
        public String toString() {
            return CacheType.concat(new StringBuilder("Bt{mMac='"), this.mMac, "'}");
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.mMac);
        }
    }

    private BtLinkAddress() {
    }

    @SuppressLint({"SwitchIntDef"})
    public BtLinkAddress(Parcel parcel) {
        this.mMediumType = parcel.readInt();
        // For any medium type other than 1, nothing more is read, and getBt() returns null.
        if (this.mMediumType == 1) {
            this.mBt = new Bt(parcel);
        }
    }

    /**
     * The int is ignored. This constructor gives public access to the private no-argument one, and
     * mMediumType stays 0 until it is set.
     */
    public BtLinkAddress(int i) {
        this();
    }

    /**
     * A static setter that lets the Bt be attached after construction, for example after setting
     * the medium type to 1.
     */
    public static void setBt(BtLinkAddress btLinkAddress, Bt bt) {
        btLinkAddress.mBt = bt;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public Bt getBt() {
        return this.mBt;
    }

    @Override
    public String toString() {
        return "BtLinkAddress{mMediumType=" + this.mMediumType + ", mBt=" + this.mBt + "}";
    }

    @Override // android.os.Parcelable
    @SuppressLint({"SwitchIntDef"})
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mMediumType);
        // With medium type 1, mBt must be set before writing, because it is dereferenced here
        // without a check.
        if (this.mMediumType == 1) {
            this.mBt.writeToParcel(parcel, i);
        }
    }
}
