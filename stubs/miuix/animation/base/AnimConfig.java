// Stand-in for the maker's UI library: configuration of one animation run.
package miuix.animation.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.FolmeEase;
import miuix.animation.listener.TransitionListener;

/**
 * Ease, delay, listeners and per-property special configs of an animation.
 */
public class AnimConfig {
    public FolmeEase ease;
    public long delay;
    public final List<TransitionListener> listeners = new ArrayList<>();
    public final Map<Object, AnimConfig> specials = new HashMap<>();

    public AnimConfig setEase(FolmeEase ease) {
        this.ease = ease;
        return this;
    }

    public AnimConfig setEase(int style, float... factors) {
        this.ease = new FolmeEase(style, factors);
        return this;
    }

    public AnimConfig setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public AnimConfig addListeners(TransitionListener... listeners) {
        Collections.addAll(this.listeners, listeners);
        return this;
    }

    public AnimConfig removeListeners(TransitionListener... listeners) {
        for (TransitionListener l : listeners) {
            this.listeners.remove(l);
        }
        return this;
    }

    public AnimConfig setSpecial(Object property, AnimConfig special) {
        specials.put(property, special);
        return this;
    }

    public AnimConfig setSpecial(Object property, FolmeEase ease) {
        AnimSpecialConfig special = new AnimSpecialConfig();
        special.setEase(ease);
        specials.put(property, special);
        return this;
    }
}
