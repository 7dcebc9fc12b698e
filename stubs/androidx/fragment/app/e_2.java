// Stand-in for AndroidX DefaultSpecialEffectsController's animation info (obfuscated name and members).
package androidx.fragment.app;

/** The animation of one operation; completing it ends the operation's effect. */
public class e_2 {
    /** The operation. */
    public final a0_2 a;
    private boolean completed;

    public e_2(a0_2 operation) {
        this.a = operation;
    }

    /** Marks the effect complete. */
    public final void f() {
        completed = true;
    }

    /** True once complete. */
    public final boolean isCompleted() {
        return completed;
    }
}
