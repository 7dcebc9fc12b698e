/*
 * P_2 subclass holding one final y_2 field, value. Its constructor also builds a StateCache that
 * no field keeps.
 */
package app.state;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

import collection.StateCache;

public final class ValueViewModel extends P_2 {
    public final y_2 value;

    public ValueViewModel() {
        this.value = new y_2();
        new StateCache();
    }
}
