/*
 * P_2 subclass holding two final y_2 fields, primaryState and secondaryState, each created once
 * per instance.
 */
package app.state;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

public final class DualStateViewModel extends P_2 {
    public final y_2 primaryState;
    public final y_2 secondaryState;

    public DualStateViewModel() {
        this.primaryState = new y_2();
        this.secondaryState = new y_2();
    }
}
