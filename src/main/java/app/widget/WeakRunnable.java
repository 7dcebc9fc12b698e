/*
 * Runs a deferred call on a weakly held target, so a pending runnable does not keep the target
 * alive. Kind 0 tolerates a missing reference and calls c() on a SeekBar that is still reachable.
 * Any other kind expects ref to be set and calls I() on an r_2 target.
 */
package app.widget;

import java.lang.ref.WeakReference;

import miuix.androidbasewidget.widget.SeekBar;
import miuix.animation.property.IntValueProperty;
import miuix.appcompat.app.r_2;

public final class WeakRunnable implements Runnable {
    public final int kind;
    /**
     * Assigned after construction, since the constructor leaves it null.
     */
    public WeakReference ref;

    @Override // java.lang.Runnable
    public final void run() {
        r_2 target;
        SeekBar seekBar;
        switch (this.kind) {
            case 0:
                WeakReference weakReference = this.ref;
                if (weakReference == null) {
                    seekBar = null;
                } else {
                    seekBar = (SeekBar) weakReference.get();
                }
                if (seekBar != null) {
                    IntValueProperty intValueProperty = SeekBar.l0;
                    seekBar.c();
                    return;
                }
                return;
            default:
                target = (r_2) this.ref.get();
                if (target != null) {
                    target.I();
                    return;
                }
                return;
        }
    }

    public WeakRunnable(int kind) {
        this.kind = kind;
    }
}
