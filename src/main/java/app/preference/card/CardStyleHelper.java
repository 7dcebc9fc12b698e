package app.preference.card;

import android.content.Context;
import android.view.View;

import androidx.preference.Preference;

import i0.v_2;

/**
 * Card look of one preference row: the row and its card container show the highlighted state
 * (activated) while current is 1.
 */
public final class CardStyleHelper extends StateTracker {
    public final Context context;
    public final Preference preference;

    public CardStyleHelper(Context context, Preference preference) {
        this.context = context;
        this.preference = preference;
    }

    /** Applies the state to a freshly bound row; container may be missing from the layout. */
    public void apply(v_2 holder, View container) {
        boolean highlighted = current == 1;
        holder.a.setActivated(highlighted);
        if (container != null) {
            container.setActivated(highlighted);
        }
    }
}
