/*
 * P_2 subclass holding two final y_2 fields, statusState and detailState, created once per
 * instance.
 */
package app.state;

import androidx.lifecycle.P_2;
import androidx.lifecycle.y_2;

public final class StatusViewModel extends P_2 {
    public final y_2 detailState;
    public final y_2 statusState;

    public StatusViewModel() {
        this.statusState = new y_2();
        this.detailState = new y_2();
    }
}
