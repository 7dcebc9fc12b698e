package app.base;

import android.graphics.Rect;
import android.os.Bundle;

import app.main.ThemedActivity;
import miuix.appcompat.app.B_2;

/**
 * A themed page fragment whose subclasses use the plain callback names: onStart(Bundle) when the
 * view's saved state is restored, onApplyWindowInsets when the window insets the content keeps
 * clear of change, onScrollChanged when the extra bottom spacing changes; delegate is the page's
 * action bar delegate.
 */
public class FragmentHost extends ThemedActivity {
    public final B_2 delegate = d0;

    @Override
    public void J0(Bundle savedInstanceState) {
        onStart(savedInstanceState);
    }

    /** The view's saved state was restored. */
    public void onStart(Bundle savedInstanceState) {
        G = true;
    }

    @Override
    public void c(Rect insets) {
        super.c(insets);
        onApplyWindowInsets(insets);
    }

    /** The window insets the content keeps clear of. */
    public void onApplyWindowInsets(Rect insets) {
    }

    @Override
    public void s(int insets) {
        super.s(insets);
        onScrollChanged(insets);
    }

    /** The extra bottom spacing the content keeps changed. */
    public void onScrollChanged(int dy) {
    }
}
