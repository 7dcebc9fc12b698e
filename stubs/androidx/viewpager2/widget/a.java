// Stand-in for AndroidX ViewPager2.SavedState.CREATOR (obfuscated as androidx.viewpager2.widget.a).
package androidx.viewpager2.widget;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a pager's saved state back from a parcel. */
final class a implements Parcelable.ClassLoaderCreator<OriginalViewPager2$SavedState> {
    @Override
    public OriginalViewPager2$SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new OriginalViewPager2$SavedState(source, loader);
    }

    @Override
    public OriginalViewPager2$SavedState createFromParcel(Parcel source) {
        return new OriginalViewPager2$SavedState(source, null);
    }

    @Override
    public OriginalViewPager2$SavedState[] newArray(int size) {
        return new OriginalViewPager2$SavedState[size];
    }
}
