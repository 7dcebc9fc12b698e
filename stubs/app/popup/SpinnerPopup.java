// Stand-in for a UI library spinner popup contract (invented name SpinnerPopup; members as the app's code calls them).
package app.popup;

import android.graphics.drawable.Drawable;

/** What a spinner needs from its popup, whether a dropdown or a dialog. */
public interface SpinnerPopup {
    void dismiss(boolean immediate);

    boolean isShowing();

    void show(int textDirection, int textAlignment);

    void showDialog(int textDirection, int textAlignment);

    void setPrompt(CharSequence prompt);

    CharSequence getPrompt();

    void setVerticalOffset(int offset);

    int getVerticalOffset();

    void setHorizontalOffset(int offset);

    int getHorizontalOffset();

    void setHorizontalOriginalOffset();

    void setDropDownGravity(int gravity);

    void setBackgroundDrawable(Drawable background);

    Drawable getBackground();
}
