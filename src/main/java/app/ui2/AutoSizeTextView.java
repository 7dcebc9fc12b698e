/*
 * Measures text at its preferred size and, if the text overflows maxLines or any line is
 * ellipsized, measures again at a minimum size. Theme attributes read in the constructor set
 * whether this happens and what the minimum is. setTextSize and setTextAppearance refresh the
 * preferred size tried first.
 */
package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;

import app.res.DialogAttrs;

public final class AutoSizeTextView extends ColorStateTextView {

    public final boolean autoSizeEnabled;
    public float currentTextSize;
    public final float minTextSize;

    public AutoSizeTextView(Context context) {
        super(context, 2130969022);
        currentTextSize = getTextSize();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, DialogAttrs.autoSizeText,
                2130969022, 0);
        // Index 1 is the enable flag, which defaults to true; index 0 is the minimum size, which
        // falls back to a dimension resource.
        autoSizeEnabled = typedArray.getBoolean(1, true);
        minTextSize = typedArray.getDimensionPixelSize(0, context.getResources()
                .getDimensionPixelSize(2131166513));
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Skipped when disabled or when the size is already at or below the minimum, since
        // shrinking could not help.
        if (!autoSizeEnabled || currentTextSize <= minTextSize) {
            super.onMeasure(i, i2);
        } else {
            // The two-argument setTextSize is not overridden, so currentTextSize keeps the
            // preferred size and each measure starts from it again.
            setTextSize(0, currentTextSize);
            super.onMeasure(i, i2);
            Layout layout = getLayout();
            int lineCount = layout.getLineCount();
            // falls back to the minimum size when lines exceed the limit or get ellipsized
            shrink:
            {
                // A maxLines of 0 or less counts as no limit, so only an ellipsized line forces
                // the shrink. With maxLines 2 and 3 laid-out lines, the text shrinks.
                if (getMaxLines() <= 0 || lineCount <= getMaxLines()) {
                    for (int j = 0; j < lineCount; j++) {
                        if (layout.getEllipsisCount(j) > 0) {
                            break shrink;
                        }
                    }
                    return;
                }
            }
            setTextSize(0, minTextSize);
            super.onMeasure(i, i2);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        currentTextSize = getTextSize();
    }

    @Override
    public void setTextSize(float f) {
        super.setTextSize(f);
        currentTextSize = getTextSize();
    }
}
