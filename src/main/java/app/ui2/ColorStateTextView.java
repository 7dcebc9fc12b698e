/*
 * Text view that records its enabled text color and whether the selected state has a different
 * color. Both are refreshed at construction and on each setTextColor(ColorStateList).
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.widget.TextView;

public class ColorStateTextView extends TextView {
    public int enabledColor;
    public boolean hasSelectedColor = false;
    public ColorStateList textColors;

    public ColorStateTextView(Context context, int i) {
        super(context, null, i);
        updateColors();
    }

    public final void updateColors() {
        textColors = getTextColors();
        // A color resource is the fallback when no enabled entry exists. The selected lookup falls
        // back to the enabled color, so the two differ only when the list defines its own selected
        // color.
        enabledColor = textColors.getColorForState(ENABLED_STATE_SET, getResources().getColor(2131100470));
        int selectedColor = textColors.getColorForState(ENABLED_SELECTED_STATE_SET, enabledColor);
        if (enabledColor != selectedColor) {
            // Only ever set to true here and never cleared.
            hasSelectedColor = true;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setSelected(boolean b) {
        super.setSelected(false);
    }

    @Override
    public void setTextColor(ColorStateList colorStateList) {
        super.setTextColor(colorStateList);
        updateColors();
    }
}
