// Stand-in for Material NavigationMenuItemView (obfuscated members as the app's code uses them).
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of a navigation drawer's menu. */
public class NavigationMenuItemView extends LinearLayout {
    /** Whether the item is checkable. */
    public boolean B;

    public NavigationMenuItemView(Context context) {
        super(context);
    }

    public NavigationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
