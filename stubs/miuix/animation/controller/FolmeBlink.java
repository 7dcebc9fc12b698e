// Stand-in for the maker's UI library: blink highlight of a view.
package miuix.animation.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import miuix.animation.base.AnimConfig;
import miuix.animation.internal.BlinkStateObserver;

/**
 * Blinks a view to draw the eye to it. Nothing is drawn here: a started blink ends on the next
 * main loop turn and tells its observers.
 */
public class FolmeBlink {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<BlinkStateObserver> observers = new ArrayList<>();
    private boolean blinking;

    public FolmeBlink setTintMode(int mode) {
        return this;
    }

    public FolmeBlink setBlinkRadius(float... radius) {
        return this;
    }

    public void attach(BlinkStateObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(BlinkStateObserver observer) {
        observers.remove(observer);
    }

    public void startBlink(int times, AnimConfig... configs) {
        blinking = true;
        MAIN.post(() -> {
            if (blinking) {
                blinking = false;
                for (BlinkStateObserver o : new ArrayList<>(observers)) {
                    o.updateBlinkState(true);
                }
            }
        });
    }

    public void stopBlink() {
        blinking = false;
    }
}
