// Stand-in for the maker's UI library: which panels the navigator shows per screen size.
package miuix.navigator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigation modes by page type: b for small pages, c and d for medium pages (d on large
 * screens), e and f for large pages (f on large screens). a tells whether the strategy was set
 * by the app rather than restored.
 */
public class NavigatorStrategy implements Parcelable {
    public static final Parcelable.Creator<NavigatorStrategy> CREATOR = new app.security.ParcelCreator(15);

    public boolean a;
    public int b = 1;
    public int c = 4;
    public int d = 3;
    public int e = 4;
    public int f = 3;

    public NavigatorStrategy() {
    }

    /** The default strategy; kind is unused. */
    public NavigatorStrategy(int kind) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as ParcelCreator reads it: one byte, then the five modes, each as its index among
     * the modes 1 to 4.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (a ? 1 : 0));
        dest.writeInt(b - 1);
        dest.writeInt(c - 1);
        dest.writeInt(d - 1);
        dest.writeInt(e - 1);
        dest.writeInt(f - 1);
    }
}
