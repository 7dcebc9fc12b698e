// Stand-in for the library's pending-font bookkeeping (invented name fontstate.FontRequestState).
package fontstate;

import android.graphics.Typeface;

/** Which typeface a view is waiting for and whether it still waits. */
public class FontRequestState {
    public Typeface typeface;
    public boolean pending;

    public FontRequestState(Typeface typeface) {
        this.typeface = typeface;
        this.pending = true;
    }

    /** Whether the result is for the typeface this state waits for. */
    public boolean matches(Typeface result) {
        return typeface == result;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
