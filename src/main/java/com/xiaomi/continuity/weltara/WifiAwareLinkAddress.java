/*
 * Holds a link address whose payload, for medium type 4096, is a WifiAware record of connToken,
 * peerId, ip and port. writeToParcel emits the medium type and, only for 4096, the four fields in
 * the order WifiAware's Parcel constructor reads them, which is the layout LinkAddressCreator
 * reads back. LinkAddressCreator builds instances with the implicit constructor and sets
 * mMediumType and wifiAware directly.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WifiAwareLinkAddress extends LinkAddress {
    /**
     * This must be non-null whenever mMediumType is 4096, or writeToParcel throws
     * NullPointerException.
     */
    @Nullable
    public WifiAware wifiAware;

    public static final Parcelable.Creator<WifiAwareLinkAddress> CREATOR = new ParcelCreator(13);

    @Override
    public final int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public final String toString() {
        return "WifiAwareLinkAddress{mMediumType=" + mMediumType + ", mWifiAware=" + wifiAware + "}";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mMediumType);
        // Any other medium type is written as the bare int with no payload.
        if (mMediumType == 4096) {
            wifiAware.writeToParcel(dest, flags);
        }
    }

    public static class WifiAware implements Parcelable {
        public final String connToken;
        public final int peerId;
        public final String ip;
        public final int port;

        public static final Parcelable.Creator<WifiAware> CREATOR = new WifiAwareCreator();

        /**
         * WifiAware has only this constructor, so every instance comes from a Parcel, read as
         * string, int, string, int.
         */
        public WifiAware(Parcel in) {
            connToken = in.readString();
            peerId = in.readInt();
            ip = in.readString();
            port = in.readInt();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @NonNull
        @Override
        public final String toString() {
            return "WifiAware{mConnToken='" + connToken + "', mPeerId=" + peerId
                    + ", mIp='" + ip + "', mPort=" + port + '}';
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // The write order matches the Parcel constructor field for field.
            dest.writeString(connToken);
            dest.writeInt(peerId);
            dest.writeString(ip);
            dest.writeInt(port);
        }
    }
}
