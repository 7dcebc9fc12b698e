/*
 * P_2 subclass exposing one final y_2 field, state, created with the instance.
 */
package app.state;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

public final class SingleStateViewModel extends P_2 {
    public final y_2 state;

    public SingleStateViewModel() {
        this.state = new y_2();
    }
}
