/*
 * Redraws the SeekBar on every frame of a dynamic animation; both kind values reach the same
 * invalidate call.
 */
package app.widget;

import android.view.View;

import miuix.androidbasewidget.widget.SeekBar;
import miuix.animation.physics.DynamicAnimation;
import miuix.animation.property.IntValueProperty;

public final class SeekBarInvalidateListener implements DynamicAnimation.OnAnimationUpdateListener {
    /**
     * Stored, but onAnimationUpdate behaves the same for every value.
     */
    public final int kind;
    public final SeekBar seekBar;

    @Override
    public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        View view;
        switch (this.kind) {
            case 0:
                IntValueProperty intValueProperty = SeekBar.l0;
                view = this.seekBar;
                break;
            default:
                IntValueProperty intValueProperty2 = SeekBar.l0;
                view = this.seekBar;
                break;
        }
        view.invalidate();
    }

    public SeekBarInvalidateListener(SeekBar seekBar, int kind) {
        this.kind = kind;
        this.seekBar = seekBar;
    }
}
