/*
 * A LinkAddress whose nested Ip parcelable carries an IP string and a port. The parcel layout is
 * the medium type int, followed by the Ip only when that type is one of seven listed single-bit
 * values. The reader and writer test the same list, so both sides agree on whether an Ip follows.
 * Builder sets the medium type and a non-null Ip on one instance and returns that instance from
 * build().
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import text.StringUtils;

public class IpLinkAddress extends LinkAddress {
    public static final Parcelable.Creator<IpLinkAddress> CREATOR = new ParcelCreator(9);
    private Ip mIp;

    public static class Builder {
        /**
         * Goes through the int constructor because the no-argument constructor is private, and the
         * int value itself is ignored.
         */
        private final IpLinkAddress mLinkAddress = new IpLinkAddress(0);

        public IpLinkAddress build() {
            return this.mLinkAddress;
        }

        public Builder setIp(Ip ip) {
            // requireNonNull rejects a null Ip here. The static setIp has no such check.
            Objects.requireNonNull(ip);
            this.mLinkAddress.mIp = ip;
            return this;
        }

        public Builder setMediumType(int i) {
            this.mLinkAddress.mMediumType = i;
            return this;
        }
    }

    public static class Ip implements Parcelable {
        public static final Parcelable.Creator<Ip> CREATOR = new IpLinkAddressCreator();
        private final String mIp;
        private final int mPort;

        public Ip(String str, int i) {
            this.mIp = str;
            this.mPort = i;
        }

        public Ip(Parcel parcel) {
            this.mIp = parcel.readString();
            this.mPort = parcel.readInt();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public String getIp() {
            return this.mIp;
        }

        public int getPort() {
            return this.mPort;
        }

        @Override
        public String toString() {
            return StringUtils.finishWith(new StringBuilder("Ip{mIp='").append(this.mIp).append("', mPort="), this.mPort, '}');
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.mIp);
            parcel.writeInt(this.mPort);
        }
    }

    private IpLinkAddress() {
    }

    @SuppressLint({"SwitchIntDef"})
    public IpLinkAddress(Parcel parcel) {
        int readInt = parcel.readInt();
        this.mMediumType = readInt;
        // Any type outside this list, for example 1 or 32, leaves mIp null and reads nothing more,
        // so a later getIp() returns null.
        if (readInt == 64 || readInt == 128 || readInt == 256 || readInt == 512 || readInt == 8192 || readInt == 16384 || readInt == 1048576) {
            this.mIp = new Ip(parcel);
        }
    }

    public IpLinkAddress(int i) {
        this();
    }

    public static void setIp(IpLinkAddress ipLinkAddress, Ip ip) {
        ipLinkAddress.mIp = ip;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public Ip getIp() {
        return this.mIp;
    }

    @Override
    public String toString() {
        return "IpLinkAddress{mMediumType=" + this.mMediumType + ", mIp=" + this.mIp + "}";
    }

    @Override // android.os.Parcelable
    @SuppressLint({"SwitchIntDef"})
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mMediumType);
        int mediumType = this.mMediumType;
        // For a listed type, mIp must be set because it is written without a null check. This list
        // must match the one in the Parcel constructor exactly.
        if (mediumType == 64 || mediumType == 128 || mediumType == 256 || mediumType == 512 || mediumType == 8192 || mediumType == 16384 || mediumType == 1048576) {
            this.mIp.writeToParcel(parcel, i);
        }
    }
}
