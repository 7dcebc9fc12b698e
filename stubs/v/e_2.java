// Stand-in for ConstraintLayout's solver ConstraintWidgetContainer (obfuscated as v.e_2).
package v;

import java.util.ArrayList;

/** The root widget holding the layout's children ({@link #q0}). */
public class e_2 extends d {
    /** Marks that the dependency graph must be rebuilt. */
    public static class DependencyGraph {
        public boolean b;
    }

    /** The child widgets. */
    public final ArrayList<d> q0 = new ArrayList<>();
    public final DependencyGraph s0 = new DependencyGraph();
    /** The current layout pass. */
    public int t0;

    /** Lays the children out within the container: no child is larger than it. */
    public void U() {
        for (d child : q0) {
            if (child.q() > q()) {
                child.O(q());
            }
            if (child.k() > k()) {
                child.L(k());
            }
        }
    }
}
