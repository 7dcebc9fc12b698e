// Stand-in for the AndroidX window-insets listener (invented name PaddingInsetsListener; members as the app's code calls them).
package app.ui.callbacks;

import android.view.View;

import app.compat.InsetsCompat;

/**
 * Handles a view's window insets and gives back the insets left for its children. (The class
 * that implements it also serves as a message view's close listener.)
 */
public interface PaddingInsetsListener extends MessageCloseListener {
    InsetsCompat applyLayoutInsets(View view, InsetsCompat insets);
}
