/*
 * Assigns each position a card state from consecutive group keys and applies that state to item
 * views in g. updatePositionStates fills positionStates from getGroupType. g reads that table to
 * set corner radius, foreground and, for position 0, margins, and CardGroupDecoration reads the
 * same table to size and draw groups. Styling only happens while the RecyclerView stored by f
 * holds a CardGroupDecoration at R() with a supported layout manager. f must run before g, and j
 * undoes it.
 */
package widget.cardgroup;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.I;
import androidx.recyclerview.widget.N_2;
import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i0_2;

import com.miui.support.drawable.CardStateDrawable;

import animation.CardAnimator;
import app.preference.card.GroupDataObserver;

public abstract class CardGroupAdapter extends I {
    public RecyclerView recyclerView;
    /**
     * Pixel size from a dimension resource, read in f; g passes it on as the corner radius.
     */
    public float spacing;
    /**
     * Copied from the item animator's field c in f; g uses it as the postDelayed delay.
     */
    public long animationDuration;
    // Per position: 0 = no card, 1 = single item, 2 = group start, 3 = group middle, 4 = group end
    public final SparseIntArray positionStates = new SparseIntArray(64);
    public final boolean cardStyleEnabled;
    /**
     * Compared with getGroupType by CardGroupDecoration.adjustGroupEdge; fixed at -1.
     */
    public final int headerType;
    public final int animatedPosition;
    /**
     * Registered with a_2 in f and removed in j, so calls to f and j should pair up.
     */
    public final GroupDataObserver observer;

    public CardGroupAdapter() {
        cardStyleEnabled = true;
        headerType = -1;
        animatedPosition = -1;
        observer = new GroupDataObserver(this, 1);
    }

    /**
     * Must run before g, which reads recyclerView and spacing. With no item animator,
     * animationDuration keeps its value, which is 0 on a new adapter.
     */
    @Override
    public final void f(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.spacing = recyclerView.getContext().getResources().getDimensionPixelSize(2131166723);
        a_2.registerObserver(this.observer);
        N_2 itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            this.animationDuration = itemAnimator.c;
        }
    }

    @Override
    public void g(i0_2 holder, int position) {
        int state = positionStates.get(position);
        float radius = isCardStyleEnabled() ? spacing : 0.0F;
        long duration = this.animationDuration;
        View itemView = holder.a;
        // The delay is animationDuration, or 100 ms when that is zero or negative. state and
        // radius are captured now, so later changes to positionStates do not reach the delayed
        // call.
        if (position == animatedPosition) {
            itemView.postDelayed(() -> CardAnimator.applyState(itemView, state, radius), duration <= 0L ? 100L : duration);
        } else {
            CardAnimator.applyState(itemView, state, radius);
        }
        if (isCardStyleEnabled()) {
            // Position 0 takes its card insets as margins because
            // CardGroupDecoration.getItemOffsets zeroes its vertical offsets. For example, a
            // single item with headerTop 8 and topInset 4 gets topMargin 12.
            if (position == 0) {
                if (recyclerView.getItemDecorationCount() > 0) {
                    O_2 decoration = recyclerView.R();
                    if (decoration instanceof CardGroupDecoration) {
                        Rect insets = ((CardGroupDecoration) decoration).getItemInsets(this, position);
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        ViewGroup.MarginLayoutParams params;
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            params = (ViewGroup.MarginLayoutParams) layoutParams;
                        } else if (layoutParams != null) {
                            params = new ViewGroup.MarginLayoutParams(layoutParams);
                        } else {
                            params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                        }
                        params.topMargin = insets.top;
                        params.bottomMargin = insets.bottom;
                        itemView.setLayoutParams(params);
                    }
                }
            } else {
                // Clears margins that a view reused from position 0 may still carry; params
                // without margins are left as they are.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    itemView.setLayoutParams(params);
                }
            }
        }
        if (!cardStyleEnabled) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        Drawable foreground = itemView.getForeground();
        // A missing foreground comes from a theme attribute. On API 31 and below, a
        // CardStateDrawable is mutated before its radius and corners are set, so other drawables
        // from that resource keep theirs, and state 0 is passed as 3.
        if (foreground == null) {
            TypedArray array = itemView.getContext().getTheme().obtainStyledAttributes(new int[]{2130968886});
            Drawable drawable = array.getDrawable(0);
            if (sdkInt <= 31 && drawable instanceof CardStateDrawable) {
                int currentState = positionStates.get(position);
                ((CardStateDrawable) drawable.mutate()).setRadiusAndCorners(isCardStyleEnabled() ? (int) spacing : 0, currentState != 0 ? currentState : 3);
            }
            itemView.setForeground(drawable);
            array.recycle();
        } else {
            Drawable currentForeground = itemView.getForeground();
            int currentState = positionStates.get(position);
            // This reconfigures only when the state differs from the drawable's cornerMode, so
            // rebinding an unchanged position does nothing.
            if (sdkInt <= 31 && currentForeground instanceof CardStateDrawable
                    && currentState != ((CardStateDrawable) currentForeground.mutate()).cornerMode) {
                ((CardStateDrawable) currentForeground.mutate()).setRadiusAndCorners(isCardStyleEnabled() ? (int) spacing : 0, currentState != 0 ? currentState : 3);
                itemView.setForeground(currentForeground);
            }
        }
    }

    /**
     * Reverses f; isCardStyleEnabled and g need f to run again afterwards.
     */
    @Override
    public final void j() {
        a_2.unregisterObserver(observer);
        recyclerView = null;
    }

    /**
     * Equal keys on consecutive positions share a card; Integer.MIN_VALUE gives a position none.
     */
    public abstract int getGroupType(int position);

    /**
     * With no decorations this returns false without calling R().
     */
    public final boolean isCardStyleEnabled() {
        if (this.recyclerView.getItemDecorationCount() > 0) {
            O_2 decoration = recyclerView.R();
            if (decoration instanceof CardGroupDecoration) {
                Q_2 layoutManager = recyclerView.getLayoutManager();
                return CardGroupDecoration.isSupportedLayoutManager(layoutManager);
            }
        }
        return false;
    }

    /**
     * One pass over positions 0 to b() - 1. A new key writes 2 and closes the previous item,
     * turning 2 into 1 and 3 into 4; an equal key writes 3. Example: keys A, A, B write 2 and 3,
     * then position 2 writes 2 and turns position 1 into 4, and the tail step makes position 2 a
     * 1, giving 2, 4, 1.
     */
    public final void updatePositionStates() {
        int count = b();
        int previousType = Integer.MIN_VALUE;
        for (int position = 0; position < count; position++) {
            int type = getGroupType(position);
            if (type != previousType) {
                positionStates.put(position, 2);
                int previous = position - 1;
                if (previous >= 0) {
                    int previousState = positionStates.get(previous);
                    if (previousState == 2) {
                        positionStates.put(previous, 1);
                    } else if (previousState == 3) {
                        positionStates.put(previous, 4);
                    }
                }
            } else {
                positionStates.put(position, 3);
            }
            // Applied after the fix-up, so a no-card item still closes the card before it.
            if (type == Integer.MIN_VALUE) {
                positionStates.put(position, 0);
            }
            previousType = type;
        }
        // The last item has no follower to close it inside the loop. With no items, last is -1,
        // get returns the default 0 and nothing is written.
        int last = b() - 1;
        int lastState = positionStates.get(last);
        if (lastState == 2) {
            positionStates.put(last, 1);
        } else if (lastState == 3) {
            positionStates.put(last, 4);
        }
    }
}
