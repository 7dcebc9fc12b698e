/*
 * Radio button that can tint its button with colors taken from the theme. Passing true to
 * setUseMaterialThemeColors builds a four-state ColorStateList once, caches it and applies it
 * through ButtonTintHelper; passing false removes the tint. When the view is attached to a window,
 * it applies the theme tint again if the flag is set and no tint is present.
 */
package widget;

import color.DisplayInfoConverter;

import compat.ButtonTintHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class ThemeRadioButton extends AppCompatRadioButton {
    /**
     * The order matters because ColorStateList uses the first row that matches; a negative
     * attribute means that state must be absent. Rows run enabled+checked, enabled+unchecked,
     * disabled+checked, disabled+unchecked, matching the color at the same index.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so a later theme change does not rebuild it.
        if (this.tintList == null) {
            int accentColor = DisplayInfoConverter.resolveColor(this, 2130969040);
            int foregroundColor = DisplayInfoConverter.resolveColor(this, 2130969063);
            int backgroundColor = DisplayInfoConverter.resolveColor(this, 2130969090);
            // Each color blends the background with the accent or the foreground by the given
            // factor: accent at 1.0 when enabled and checked, foreground at 0.54 when enabled and
            // unchecked, and foreground at 0.38 for both disabled states.
            this.tintList = new ColorStateList(ENABLED_CHECKED_STATES, new int[]{DisplayInfoConverter.blendColors(backgroundColor, 1.0f, accentColor), DisplayInfoConverter.blendColors(backgroundColor, 0.54f, foregroundColor), DisplayInfoConverter.blendColors(backgroundColor, 0.38f, foregroundColor), DisplayInfoConverter.blendColors(backgroundColor, 0.38f, foregroundColor)});
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only when no tint is set, so a tint set elsewhere is kept.
        if (this.useMaterialThemeColors && ButtonTintHelper.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTintHelper.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTintHelper.setTintList(this, null);
        }
    }

    public ThemeRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
