/*
 * Holds a link address whose payload, for medium type 32, is a P2p record of mMac, mSsid, mPwd,
 * mChannel, mIp and mPort. Its parcel layout is the medium type int followed, only when that type
 * is 32, by the six P2p fields in fixed order. writeToParcel, the Parcel constructor and
 * LinkAddressCreator all depend on that same order. Any other medium type is written and read as
 * the bare int with no payload.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class P2pLinkAddress extends LinkAddress {
    /**
     * Stays null until setP2p assigns it or a Parcel whose medium type is 32 is read.
     */
    @Nullable
    private P2pLinkAddress.P2p mP2p;

    public static final Parcelable.Creator<P2pLinkAddress> CREATOR = new ParcelCreator(10);

    // Public entry point to the private no-arg constructor.
    public P2pLinkAddress(int i) {
        // The value of i has no effect, so every call gives the same empty object with no payload.
        this();
    }

    private P2pLinkAddress() {
    }

    @SuppressLint("SwitchIntDef")
    public P2pLinkAddress(Parcel in) {
        mMediumType = in.readInt();
        // Only type 32 reads a payload; any other type leaves mP2p null and reads nothing further.
        switch (mMediumType) {
            case 32:
                this.mP2p = new P2pLinkAddress.P2p(in);
            default:
        }
    }

    /**
     * LinkAddressCreator calls this after creating the object through the int constructor, since
     * mP2p is private and has no instance setter.
     */
    public static void setP2p(@NonNull P2pLinkAddress linkAddress, @Nullable P2pLinkAddress.P2p p2p) {
        linkAddress.mP2p = p2p;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public P2pLinkAddress.P2p getP2p() {
        return this.mP2p;
    }

    @NonNull
    @Override
    public String toString() {
        return "P2pLinkAddress{mMediumType=" + mMediumType + ", mP2p=" + mP2p + "}";
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mMediumType);
        // This must mirror the Parcel constructor, and when the type is 32, mP2p must be non-null
        // or the call throws NullPointerException.
        switch (mMediumType) {
            case 32:
                mP2p.writeToParcel(dest, flags);
                break;
            default:
        }
    }

    /**
     * Immutable record whose fields are parcelled as string, string, string, int, string, int.
     */
    public static class P2p implements Parcelable {
        private final String mMac;
        private final String mSsid;
        private final String mPwd;
        private final int mChannel;
        private final String mIp;
        private final int mPort;

        public static final Parcelable.Creator<P2p> CREATOR = new P2pCreator();

        public P2p(String mac, String ssid, String pwd, int channel, String ip, int port) {
            mMac = mac;
            mSsid = ssid;
            mPwd = pwd;
            mChannel = channel;
            mIp = ip;
            mPort = port;
        }

        /**
         * The read order must match writeToParcel exactly; swapping any two reads would shift
         * every later field.
         */
        public P2p(Parcel in) {
            mMac = in.readString();
            mSsid = in.readString();
            mPwd = in.readString();
            mChannel = in.readInt();
            mIp = in.readString();
            mPort = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getChannel() {
            return this.mChannel;
        }

        public String getIp() {
            return this.mIp;
        }

        public String getMac() {
            return this.mMac;
        }

        public int getPort() {
            return this.mPort;
        }

        public String getPwd() {
            return this.mPwd;
        }

        public String getSsid() {
            return this.mSsid;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("P2p{mMac='");
            sb.append(this.mMac);
            sb.append("', mSsid='");
            sb.append(this.mSsid);
            // The password value is printed under the label mPsw.
            sb.append("', mPsw='");
            sb.append(this.mPwd);
            sb.append("', mChannel=");
            sb.append(this.mChannel);
            sb.append(", mIp='");
            sb.append(this.mIp);
            sb.append("', mPort=");
            sb.append(this.mPort);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The write order is the same one the Parcel constructor reads.
            dest.writeString(this.mMac);
            dest.writeString(this.mSsid);
            dest.writeString(this.mPwd);
            dest.writeInt(this.mChannel);
            dest.writeString(this.mIp);
            dest.writeInt(this.mPort);
        }
    }
}
