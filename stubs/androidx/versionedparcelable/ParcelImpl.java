// Stand-in for AndroidX versionedparcelable ParcelImpl.
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel form of a versioned parcelable: the class name of the object, or null when there is
 * none. No versioned parcelable classes exist in this app, so the object itself stays null.
 */
public class ParcelImpl implements Parcelable {
    private final String className;

    public ParcelImpl(Parcel in) {
        this.className = in.readString();
    }

    /** The class name written with the object, or null. */
    public String getClassName() {
        return className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
    }

    public static final Parcelable.Creator<ParcelImpl> CREATOR = new Parcelable.Creator<ParcelImpl>() {
        @Override
        public ParcelImpl createFromParcel(Parcel in) {
            return new ParcelImpl(in);
        }

        @Override
        public ParcelImpl[] newArray(int size) {
            return new ParcelImpl[size];
        }
    };
}
