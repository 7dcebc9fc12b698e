// Stand-in for AndroidX OnApplyWindowInsetsListener (invented name compat.InsetsListener).
package compat;

import android.view.View;

import app.compat.InsetsCompat;

/** Receives a view's window insets and returns the insets to pass on. */
public interface InsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
