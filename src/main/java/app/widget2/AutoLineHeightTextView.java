/*
 * Text view that, whenever a text appearance is applied, also sets its line height from that
 * appearance, provided a theme boolean allows it. getFirstDimensionPixelSize scans the given
 * attributes in order, resolving theme references through the context's theme, and returns the
 * first non-negative pixel size.
 */
package app.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import resources.Styleables;
import theme.ThemeAttributes;

public final class AutoLineHeightTextView extends AppCompatTextView {

  public AutoLineHeightTextView(Context context, AttributeSet aTs, int dS) {
    super(context, aTs, dS);
  }

  // Returns the first attribute that resolves to a dimension, following theme attribute references.
  public static int getFirstDimensionPixelSize(Context context,
      TypedArray typedArray, int ...attrs) {
    // -1 marks "not found yet"; the loop stops at the first attribute that yields a non-negative
    // size.
    int dAt = -1;
    for (int index = 0; index < attrs.length && dAt < 0; index++) {
      TypedValue value = new TypedValue();
      // TYPE_ATTRIBUTE means the value points to a theme attribute, so it has to be resolved
      // against the current theme.
      if (typedArray.getValue(attrs[index], value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
        int[] at = {value.data};
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(at);
        dAt = styledAttributes.getDimensionPixelSize(0, -1);
        styledAttributes.recycle();
      } else {
        // With attrs {1, 2}, for example, a missing entry at index 1 gives -1 and the loop tries
        // index 2; if that holds 24px, the method returns 24.
        dAt = typedArray.getDimensionPixelSize(attrs[index], -1);
      }
    }
    return dAt;
  }

  @Override
  public final void setTextAppearance(Context context, int aF) {
    super.setTextAppearance(context, aF);

    // Line height from the text appearance is applied only when the theme flag is on.
    if (ThemeAttributes.resolveBoolean(context, 2130970586, true)) {
      TypedArray appearanceArray = context.getTheme().obtainStyledAttributes(aF, Styleables.textAppearance);
      // Indexes 1 and 2 refer to positions within Styleables.textAppearance.
      int minH = getFirstDimensionPixelSize(this.getContext(), appearanceArray, 1, 2);
      appearanceArray.recycle();
      // A negative result means no dimension was found, so the current line height is kept.
      if (minH >= 0) {
        this.setLineHeight(minH);
      }
    }
  }
}
