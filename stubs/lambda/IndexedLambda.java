// Stand-in for an R8-merged lambda group (index picks the body), renamed by the clean-up.
package lambda;

import android.os.SystemClock;

import app.bottomsheet.DismissListener;
import app.talvonia.leak.Counts;

import com.miui.passwords.ui.view.SecurityHeaderPreference;

/**
 * One lambda class whose index picks the body. Index 19 runs when the security info sheet is
 * dismissed: the time since it was shown goes into the preference's pending count.
 */
public final class IndexedLambda implements DismissListener {
    public final int index;
    public final Object owner;

    public IndexedLambda(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        SecurityHeaderPreference preference = (SecurityHeaderPreference) owner;
        Counts counts = preference.dataSource;
        if (counts != null && counts.cached > 0) {
            counts.pending = SystemClock.elapsedRealtime() - counts.cached;
            counts.cached = -1L;
        }
    }
}
