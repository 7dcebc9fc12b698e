/*
 * Lifts a bottom bar view above the system insets on small screens by setting its bottom margin to
 * a dimension resource plus the bottom inset. One class serves two screens. Mode 0, set by the
 * constructor that takes the migrate-data warning activity and a Button, uses md_buttonbar_height.
 * Mode 1, set by the other constructor, uses md_buttonbar_height_bottom_safearea with a host view.
 * The inset is read from the view's root window insets, not from the object passed in, which is
 * returned unchanged.
 */
package app.ui;

import camera.ScreenUtils;

import app.compat.InsetsHelper;
import app.compat.ViewLayoutCompat;
import app.compat.WindowInsetsHolder;
import app.compat.InsetsCompat;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.TextView;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.MigrateDataWarningActivity;

import java.util.WeakHashMap;

public final class BottomMarginInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Set only by the constructors, 0 or 1, and used to pick a branch of the switch in
     * onApplyWindowInsets.
     */
    public final int mode;
    /**
     * Source of resources: an activity in mode 0 and a View in mode 1. The casts in
     * onApplyWindowInsets depend on this pairing.
     */
    public final KeyEvent.Callback host;
    public final TextView target;

    public BottomMarginInsetsListener(TextView paddingBottomSafeArea, View it) {
        this.mode = 1;
        this.target = paddingBottomSafeArea;
        this.host = it;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        KeyEvent.Callback host = this.host;
        TextView textView = this.target;
        switch (this.mode) {
            case 0: {
                WeakHashMap viewCache = ViewLayoutCompat.viewCache;
                WindowInsetsHolder rootInsets = InsetsHelper.getRootWindowInsets(v);
                // When no root insets are available, the margin is left as it was.
                if (rootInsets != null) {
                    InsetsCompat insetsCompat = rootInsets.impl.getInsets(135);
                    // Large screens keep their layout margin, and only smaller screens are
                    // adjusted.
                    if (!ScreenUtils.isLargeScreen(v.getContext())) {
                        Button button = (Button) textView;
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
                        // Example: a 48 px bar height plus a 30 px bottom inset gives a 78 px
                        // margin. The float sum is truncated to an int.
                        marginLayoutParams.bottomMargin = (int) (((MigrateDataWarningActivity) host).getResources().getDimension(R.dimen.md_buttonbar_height) + insetsCompat.bottom);
                        // Setting the params again makes the view request a new layout with the
                        // changed margin.
                        button.setLayoutParams(marginLayoutParams);
                    }
                }
                return insets;
            }
            default: {
                WeakHashMap viewCache = ViewLayoutCompat.viewCache;
                WindowInsetsHolder rootInsets = InsetsHelper.getRootWindowInsets(v);
                if (rootInsets != null) {
                    InsetsCompat insetsCompat2 = rootInsets.impl.getInsets(135);
                    if (!ScreenUtils.isLargeScreen(v.getContext())) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                        // Same sum as mode 0, but with the safe-area dimension and resources taken
                        // from the host view.
                        marginLayoutParams2.bottomMargin = (int) (((View) host).getResources().getDimension(R.dimen.md_buttonbar_height_bottom_safearea) + insetsCompat2.bottom);
                        textView.setLayoutParams(marginLayoutParams2);
                    }
                }
                return insets;
            }
        }
    }

    public BottomMarginInsetsListener(MigrateDataWarningActivity migrateDataWarningActivity, Button button) {
        this.mode = 0;
        this.host = migrateDataWarningActivity;
        this.target = button;
    }
}
