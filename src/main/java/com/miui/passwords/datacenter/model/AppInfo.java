package com.miui.passwords.datacenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.passkey.fragment.ParcelCreators;

/**
 * An installed app as offered in the app picker and the search list: its label, package name and
 * the website the cloud config maps it to (null when none). The label is also readable as name,
 * the website as url.
 */
public final class AppInfo implements Parcelable {
    public static final Parcelable.Creator<AppInfo> CREATOR = new ParcelCreators(4);
    public final String label;
    public final String name;
    public final String packageName;
    public final String domain;
    public final String url;

    public AppInfo(String label, String packageName, String domain) {
        this.label = label;
        this.name = label;
        this.packageName = packageName;
        this.domain = domain;
        this.url = domain;
    }

    /** Reads in the order writeToParcel writes: label, package name, website. */
    public AppInfo(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
        dest.writeString(domain);
    }

    @Override
    public final String toString() {
        return "AppInfo{label='" + label + "', packageName='" + packageName + "', domain='" + domain + "'}";
    }
}
