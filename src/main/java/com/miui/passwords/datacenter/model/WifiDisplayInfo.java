/*
 * Holds one Wi-Fi network entry (id, SSID, BSSID, security type name, password and connection
 * flag) that can be passed through a Parcel. toString runs every string field through
 * PasswordHelper.describeLength instead of printing it directly, and writeToParcel fixes the field
 * order that any reader must follow.
 */
package com.miui.passwords.datacenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.passkey.fragment.ParcelCreators;

import app.password.util.PasswordHelper;

public class WifiDisplayInfo implements Parcelable {
    public static final Parcelable.Creator<WifiDisplayInfo> CREATOR = new ParcelCreators(5);
    public String bssid;
    public boolean isConnected;
    public String password;
    public String securityTypeName;
    public String ssid;
    public int wifiId;

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final String toString() {
        return "WifiDisplayInfo{wifiID=" + this.wifiId + ", ssid='" + PasswordHelper.describeLength(this.ssid) + "', bssid='" + PasswordHelper.describeLength(this.bssid) + "', securityTypeName='" + PasswordHelper.describeLength(this.securityTypeName) + "', password='" + PasswordHelper.describeLength(this.password) + "', isConnected='" + this.isConnected + "'}";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Order is int, then ssid, bssid, securityTypeName and password as strings, then the
        // boolean. Reading in any other order shifts every later field.
        dest.writeInt(this.wifiId);
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeString(this.securityTypeName);
        dest.writeString(this.password);
        // Parcel.writeBoolean exists only from API level 29.
        dest.writeBoolean(this.isConnected);
    }
}
