/*
 * Relays progress changes of a miuix SeekBar to its C listener after adding snapping, clamping,
 * thumb animation and haptics. When f is set, a user value whose fraction of the range lies
 * strictly between d and e is pulled to the middle of the range. Progress or thumb values then
 * animate toward the target through SeekBarTransitionListener. Progress is clamped to b(h) and
 * b(j), and haptic feedback marks the moment a drag reaches a bound. Start and stop tracking are
 * only forwarded.
 */
package app.widget;

import android.widget.SeekBar;

import miuix.animation.FolmeEase;
import miuix.animation.base.AnimConfig;
import miuix.view.HapticCompat;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public L6.a hapticHelper;
    public final miuix.androidbasewidget.widget.SeekBar seekBar;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        miuix.androidbasewidget.widget.SeekBar miuiSeekBar = this.seekBar;
        boolean atBound = true;
        // Runs only for user drags with b clear and f set. The kind-0 animation it starts calls
        // setProgress, which reports fromUser as false and so does not re-enter this block.
        if (!miuiSeekBar.b && miuiSeekBar.f && fromUser) {
            int range = miuiSeekBar.getMax() - miuix.androidbasewidget.widget.SeekBar.a(miuiSeekBar);
            float rangeF = (float) range;
            // Example: a(...) of 0 and max 100 give range 100 and middle 50; progress 48 is
            // fraction 0.48 and becomes 50 when d < 0.48 < e.
            int middle = Math.round(0.5f * rangeF) + miuix.androidbasewidget.widget.SeekBar.a(miuiSeekBar);
            float fraction;
            // A zero or negative range gives fraction 0 instead of a division.
            if (range > 0) {
                fraction = (progress - miuix.androidbasewidget.widget.SeekBar.a(miuiSeekBar)) / rangeF;
            } else {
                fraction = 0.0f;
            }
            FolmeObjectHolder progressFolme = miuiSeekBar.B;
            // Snap to the middle while the drag is inside the snap zone
            if (fraction > miuiSeekBar.d && fraction < miuiSeekBar.e) {
                miuiSeekBar.t = middle;
            } else {
                miuiSeekBar.t = progress;
                // Outside the zone the animated progress property is set at once to the raw value.
                progressFolme.impl.setTo(miuix.androidbasewidget.widget.SeekBar.m0, Integer.valueOf(progress));
            }
            if (miuiSeekBar.getProgress() != miuiSeekBar.t) {
                progressFolme.impl.to(miuix.androidbasewidget.widget.SeekBar.m0, Integer.valueOf(miuiSeekBar.t), new AnimConfig().setEase(FolmeEase.spring(0.9f, 0.15f)).addListeners(new SeekBarTransitionListener(this, 0)));
            }
        }
        // Clamping comes after snapping. Progress is reassigned so the thumb code and the C
        // listener see the bounded value.
        int lowerBound = miuiSeekBar.b(miuiSeekBar.h);
        int upperBound = miuiSeekBar.b(miuiSeekBar.j);
        if (progress < lowerBound) {
            miuiSeekBar.setProgress(lowerBound);
            progress = lowerBound;
        } else if (progress > upperBound) {
            miuiSeekBar.setProgress(upperBound);
            progress = upperBound;
        }
        if (miuiSeekBar.b) {
            if (fromUser) {
                if (miuiSeekBar.f) {
                    int range2 = miuiSeekBar.getMax() - miuix.androidbasewidget.widget.SeekBar.a(miuiSeekBar);
                    float rangeF2 = (float) range2;
                    int snapProgress = Math.round(0.5f * rangeF2) + miuix.androidbasewidget.widget.SeekBar.a(miuiSeekBar);
                    float fraction2;
                    if (range2 > 0) {
                        fraction2 = (progress - miuix.androidbasewidget.widget.SeekBar.a(miuiSeekBar)) / rangeF2;
                    } else {
                        fraction2 = 0.0f;
                    }
                    // Same zone test as above, here choosing the thumb target.
                    if (fraction2 > miuiSeekBar.d && fraction2 < miuiSeekBar.e) {
                        progress = snapProgress;
                    }
                }
                FolmeObjectHolder thumbFolme = miuiSeekBar.z;
                // f0 affects only the first user change, because it is cleared at the end of this
                // branch.
                if (miuiSeekBar.f0) {
                    miuiSeekBar.t = progress;
                    if (miuiSeekBar.h0) {
                        thumbFolme.impl.to(miuix.androidbasewidget.widget.SeekBar.l0, Integer.valueOf(progress), new AnimConfig().setEase(FolmeEase.spring(0.96f, 0.35f)).addListeners(new SeekBarTransitionListener(this, 1)));
                    } else {
                        miuiSeekBar.e0 = (float) progress;
                        thumbFolme.impl.setTo(miuix.androidbasewidget.widget.SeekBar.l0, Float.valueOf(miuiSeekBar.e0));
                    }
                } else {
                    miuiSeekBar.t = progress;
                    if (miuiSeekBar.g0 || miuiSeekBar.f) {
                        // The kind-2 listener keeps the thumb value inside the range on every
                        // frame and sets progress to t when the animation completes.
                        thumbFolme.impl.to(miuix.androidbasewidget.widget.SeekBar.l0, Integer.valueOf(progress), new AnimConfig().setEase(FolmeEase.spring(0.9f, 0.15f)).addListeners(new SeekBarTransitionListener(this, 2)));
                    } else {
                        miuiSeekBar.e0 = (float) miuiSeekBar.t;
                        thumbFolme.impl.setTo(miuix.androidbasewidget.widget.SeekBar.l0, Float.valueOf(miuiSeekBar.e0));
                    }
                }
                miuiSeekBar.f0 = false;
            } else {
                // Changes not made by the user move the thumb value without animation.
                miuiSeekBar.e0 = (float) progress;
            }
        }
        if (progress != lowerBound && progress != upperBound) {
            atBound = false;
        }
        if (fromUser) {
            // g holds whether the previous change ended at a bound, so feedback differs between
            // arriving at a bound, staying there and moving elsewhere.
            if (!atBound || miuiSeekBar.g) {
                // Moving between non-bound values gives feedback B when HapticCompat.a_2 is "2.0";
                // staying at a bound or leaving one gives none.
                if (!miuiSeekBar.g && HapticCompat.a_2.equals("2.0")) {
                    HapticCompat.performHapticFeedback(seekBar, miuix.view.g_2.B);
                }
            } else if (HapticCompat.a_2.equals("2.0")) {
                if (progress == upperBound) {
                    if (this.hapticHelper == null) {
                        this.hapticHelper = new L6.a(miuiSeekBar.getContext());
                    }
                    L6.a helper = this.hapticHelper;
                    helper.a(203);
                } else {
                    if (this.hapticHelper == null) {
                        this.hapticHelper = new L6.a(miuiSeekBar.getContext());
                    }
                    L6.a helper2 = this.hapticHelper;
                    helper2.a(202);
                }
            } else {
                HapticCompat.performHapticFeedback(seekBar, miuix.view.g_2.k);
            }
        }
        miuiSeekBar.g = atBound;
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = miuiSeekBar.C;
        if (onSeekBarChangeListener != null) {
            // The listener gets the clamped and possibly snapped value, which can differ from the
            // value passed in.
            onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.seekBar.C;
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = this.seekBar.C;
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    public SeekBarChangeListener(miuix.androidbasewidget.widget.SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
