/*
 * Carries two ints and a nested Parcelable on top of View.BaseSavedState, parcelled after the
 * superclass state.
 */
package androidx.viewpager2.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class OriginalViewPager2$SavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<OriginalViewPager2$SavedState> CREATOR = new a();
   public int a;
   public int b;
   public Parcelable c;

   /**
    * Fields start at 0 and null until the caller sets them before writeToParcel.
    */
   public OriginalViewPager2$SavedState(Parcelable superState) {
      super(superState);
   }

   public OriginalViewPager2$SavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      // Read back in the order writeToParcel writes.
      this.a = source.readInt();
      this.b = source.readInt();
      // The nested Parcelable is resolved with the loader passed in, which must be able to load
      // its class.
      this.c = source.readParcelable(loader);
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(this.a);
      dest.writeInt(this.b);
      dest.writeParcelable(this.c, flags);
   }
}
