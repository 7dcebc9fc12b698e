// Stand-in for AndroidX RecyclerView.ItemAnimator (obfuscated name and members as the app's code uses them).
package androidx.recyclerview.widget;

/**
 * Animates item changes. Animations here end at once: every change shows its end state right
 * away. Every animator is a {@link RecyclerView.ItemAnimator} (the constructor is package-private).
 */
public abstract class N_2 {
    /** The duration of change animations, in ms. */
    public long c = 250;
    /** A second animation duration, in ms (kept only: animations end at once here). */
    public long d = 250;

    N_2() {
    }

    /** Ends every running animation. */
    public void f() {
    }

    /** True while an animation runs (never: animations end at once). */
    public boolean isRunning() {
        return false;
    }
}
