/*
 * P_2 subclass holding four final y_2 fields, all created in the constructor, which also builds a
 * StateCache that no field keeps.
 */
package app.state;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

import collection.StateCache;

public final class QuadStateViewModel extends P_2 {
    public final y_2 firstState;
    public final y_2 fourthState;
    public final y_2 secondState;
    public final y_2 thirdState;

    public QuadStateViewModel() {
        this.firstState = new y_2();
        this.secondState = new y_2();
        this.thirdState = new y_2();
        this.fourthState = new y_2();
        new StateCache();
    }
}
