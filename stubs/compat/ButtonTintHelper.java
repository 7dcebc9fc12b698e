// Stand-in for AndroidX CompoundButtonCompat (invented name compat.ButtonTintHelper).
package compat;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/** Reads and sets a compound button's button tint. */
public final class ButtonTintHelper {
    private ButtonTintHelper() {
    }

    public static ColorStateList getTintList(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static void setTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
