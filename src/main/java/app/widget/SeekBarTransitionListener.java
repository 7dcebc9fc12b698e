/*
 * Receives frames from the Folme animations that SeekBarChangeListener starts; kind matches the
 * value that listener passed. Kind 0 follows the m0 progress property and pushes each integer
 * through setProgress. Kind 1 copies the l0 value into e0 and redraws. Kind 2 does the same but
 * keeps e0 within a(...) and getMax(), and on completion sets progress to t if they differ.
 */
package app.widget;

import java.util.Collection;

import miuix.androidbasewidget.widget.SeekBar;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;

public final class SeekBarTransitionListener extends TransitionListener {
    public final int kind;
    public final SeekBarChangeListener owner;

    @Override
    public void onComplete(Object obj) {
        switch (this.kind) {
            case 2:
                int progress = this.owner.seekBar.getProgress();
                SeekBar seekBar = this.owner.seekBar;
                // Progress is set to t only while it differs; other kinds keep the base completion
                // behaviour.
                if (progress != seekBar.t) {
                    seekBar.setProgress(seekBar.t);
                    return;
                }
                return;
            default:
                super.onComplete(obj);
                return;
        }
    }

    @Override
    public final void onUpdate(Object obj, Collection collection) {
        switch (this.kind) {
            case 0:
                UpdateInfo progressInfo = UpdateInfo.findBy(collection, SeekBar.m0);
                // A frame without an m0 entry is ignored.
                if (progressInfo != null) {
                    int intValue = progressInfo.getIntValue();
                    this.owner.seekBar.setProgress(intValue);
                    return;
                }
                return;
            case 1:
                UpdateInfo thumbInfo = UpdateInfo.findBy(collection, SeekBar.l0);
                if (thumbInfo != null) {
                    this.owner.seekBar.e0 = thumbInfo.getFloatValue();
                    this.owner.seekBar.invalidate();
                    return;
                }
                return;
            default:
                UpdateInfo clampedInfo = UpdateInfo.findBy(collection, SeekBar.l0);
                if (clampedInfo != null) {
                    this.owner.seekBar.e0 = clampedInfo.getFloatValue();
                    SeekBar seekBar = this.owner.seekBar;
                    // Example: with a(...) 0 and max 100, a spring overshoot of 103.5 is stored as
                    // 100.
                    seekBar.e0 = Math.max(SeekBar.a(seekBar), Math.min(this.owner.seekBar.getMax(), this.owner.seekBar.e0));
                    this.owner.seekBar.invalidate();
                    return;
                }
                return;
        }
    }

    public SeekBarTransitionListener(SeekBarChangeListener seekBarChangeListener, int kind) {
        super();
        this.kind = kind;
        this.owner = seekBarChangeListener;
    }
}
