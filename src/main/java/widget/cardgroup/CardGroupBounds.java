/*
 * One card group's drawn rectangle and which of its ends are rounded.
 */
package widget.cardgroup;

import android.graphics.RectF;

public final class CardGroupBounds {
    public RectF bounds;
    public boolean isGroupStart;
    public boolean isGroupEnd;
}
