// Stand-in for the continuity SDK's ServiceName (a package name plus a service name).
package com.xiaomi.continuity;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

import java.util.Objects;

/**
 * Names one cross-device service: the owning package and the service name. Equal names are equal
 * keys, since managers keep listeners per name.
 */
public class ServiceName implements Parcelable {
    public static final Parcelable.Creator<ServiceName> CREATOR = new ParcelCreator(0);

    private final String packageName;
    private final String serviceName;

    public ServiceName(String packageName, String serviceName) {
        this.packageName = packageName;
        this.serviceName = serviceName;
    }

    public ServiceName(Parcel in) {
        this.packageName = in.readString();
        this.serviceName = in.readString();
    }

    /** Both parts in one string, "package/name". */
    public String toMergeString() {
        return packageName + "/" + serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(serviceName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceName)) {
            return false;
        }
        ServiceName other = (ServiceName) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(serviceName, other.serviceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, serviceName);
    }

    @Override
    public String toString() {
        return "ServiceName{" + toMergeString() + "}";
    }
}
