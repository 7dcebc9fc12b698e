// Stand-in for AndroidX ViewPager2 under its obfuscated name (androidx.viewpager2.widget.b_2).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The pager as most of the app's code names it; all behaviour is {@link ViewPager2}'s. */
public class b_2 extends ViewPager2 {
    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
