/*
 * Exposes three float fields of a LogFileFilter as animatable properties: kind picks the field
 * that getValue reads and setValue writes, and the name passed to the superclass.
 */
package app.ui.animation;

import miuix.animation.property.FloatProperty;

public final class SliderProperty extends FloatProperty {
    public final LogFileFilter owner;
    // 0: slider offset, 1: slider scale, 2: checked slide bar mask alpha
    public final int kind;

    public SliderProperty(LogFileFilter owner, int kind) {
        // Kind 1 is named SliderScale, kind 2 MaskCheckedSlideBarAlpha, and kind 0 falls through
        // to SliderOffset.
        super(kind == 1 ? "SliderScale" : kind == 2 ? "MaskCheckedSlideBarAlpha" : "SliderOffset");
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final float getValue(Object target) {
        return switch (kind) {
            case 0 -> owner.sliderOffset;
            case 1 -> owner.sliderScale;
            default -> owner.maskCheckedSlideBarAlpha;
        };
    }
    @Override
    public final void setValue(Object target, float value) {
        switch (kind) {
            case 0:
                // The offset is stored as an int, so a fractional frame value is truncated toward
                // zero, e.g. 12.9 becomes 12; only this setter invalidates the view, the other two
                // just store the value.
                owner.sliderOffset = (int) value;
                owner.view.invalidate();
                return;
            case 1:
                owner.sliderScale = value;
                return;
            default:
                owner.maskCheckedSlideBarAlpha = value;
                return;
        }
    }
}
