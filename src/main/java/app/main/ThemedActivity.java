/*
 * Picks a theme resource from the navigator type when created and sets the action bar background
 * according to the OS type. In navigator type 3 it can also open EmptyPageFragment as the default
 * content.
 */
package app.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import app.navigation.EmptyPageFragment;
import app.navigation.NavigationRequest;
import app.navigator.NavigationController;
import app.util.ResourceUtils;
import app.credential4.OsVersion;

import miuix.appcompat.app.z_2;
import miuix.appcompat.internal.app.widget.o_2;

public class ThemedActivity extends z_2 {
    public int themeMode;

    @Override
    public void F(final View view, final Bundle savedInstanceState) {
        final miuix.appcompat.app.c_2 actionBar = d0.getActionBar();
        if (actionBar != null) {
            M0();
            Drawable background;
            // OS type 1 uses one drawable, and every other type uses a second one.
            if (OsVersion.getOsType() == 1) {
                background = ResourceUtils.getDrawable(M0(), 2131230883);
            } else {
                background = ResourceUtils.getDrawable(M0(), 2131101883);
            }
            ((o_2) actionBar).g.setPrimaryBackground(background);
        }
    }

    /**
     * Type 3 gives 2131952141, the same theme MainContainerFragment sets, type 4 gives 2131952142,
     * and any other type gives 2131951988. The type is also stored in themeMode for
     * openDefaultContent.
     */
    public int resolveThemeResId() {
        themeMode = NavigationController.getNavigatorType(this);
        if (themeMode == 3) {
            return 2131952141;
        }
        if (themeMode == 4) {
            return 2131952142;
        }
        return 2131951988;
    }

    /**
     * themeMode keeps its default of 0 until resolveThemeResId runs, so before that this opens
     * nothing.
     */
    public final void openDefaultContent() {
        if (themeMode == 3) {
            NavigationController navigator = NavigationController.getNavigator(this);
            if (navigator != null) {
                navigator.setListener(new NavigationRequest(-1, EmptyPageFragment.class, null));
            }
        }
    }

    @Override
    public void v0(final Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        // v0 calls resolveThemeResId, which both stores themeMode and returns the theme id
        // assigned to d0.F.
        d0.F = resolveThemeResId();
    }
}
