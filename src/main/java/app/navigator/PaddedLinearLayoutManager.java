/*
 * Linear layout manager that asks for extra layout space before and after the visible area, each
 * equal to o minus K() and H(), so items off screen are laid out too.
 */
package app.navigator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView.State;

public final class PaddedLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final void calculateExtraLayoutSpace(State state, int[] outExtraSpace) {
        int total = this.o - this.K() - this.H();
        outExtraSpace[0] = total;
        outExtraSpace[1] = total;
    }

    public PaddedLinearLayoutManager(int i) {
        super(i);
    }
}
