/*
 * P_2 subclass whose three y_2 fields are set by field initializers. The constructor also calls
 * h(0) on a separate local y_2.
 */
package app.state;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

public final class TripleStateViewModel extends P_2 {
    public final y_2 firstState = new y_2();
    public final y_2 secondState = new y_2();
    public final y_2 thirdState = new y_2();

    public TripleStateViewModel() {
        final y_2 initialState = new y_2();
        initialState.h(0);
    }
}
