// Stand-in for the maker's UI library: observer of a blink animation.
package miuix.animation.internal;

/**
 * Told when a blink animation has finished (true) on the view it observes.
 */
public interface BlinkStateObserver {
    void updateBlinkState(boolean finished);
}
