/*
 * One click listener serves two buttons of the all-passwords screen, chosen by mode. Mode 0 opens
 * the add-password dialog with an AddPasswordCallback bound to the fragment, then records a click
 * and an expose event. Any other mode builds a search action mode callback from the fragment's
 * search views, stores it on the fragment and hands it to the fragment's delegate. It then records
 * a search click.
 */
package app.password.detail;

import android.text.TextUtils;
import android.view.View;

import app.async.AnalyticsEventSink;
import app.drasatia.CallbackBridge;
import app.search.SearchActionModeCallback;
import app.stat.StatTrackerManager;
import app.util.log.Logger2;

import app.item.MultiTarget;

import java.util.HashMap;

public final class AllPasswordsClickListener implements View.OnClickListener {
    public final int mode;
    public final AllPasswordsFragment fragment;

    public AllPasswordsClickListener(AllPasswordsFragment allPasswordsFragment, int i) {
        this.mode = i;
        this.fragment = allPasswordsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 has its own branch; every other value takes the search path.
        switch (this.mode) {
            case 0:
                AllPasswordsFragment allPasswordsFragment = this.fragment;
                // The dialog's outcome arrives later through AddPasswordCallback.onResult, which
                // inserts the entry and sends the result event.
                allPasswordsFragment.refreshManager.showAddPasswordDialog(allPasswordsFragment.activity, null, new AddPasswordCallback(allPasswordsFragment));
                StatTrackerManager.getInstance().recordClick("AllPasswordsFragment", "add_password", "1930.5.0.1.47151", new MultiTarget(11, allPasswordsFragment));
                StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
                AnalyticsEventSink analyticsEventSink = (AnalyticsEventSink) statTrackerManager.tracker;
                String entryType = (String) statTrackerManager.entryType;
                Logger2.logFormat("recordExpose = %s", "AllPasswordsFragment");
                HashMap params = new HashMap();
                params.put("source", "all_password_page");
                params.put("name", "AllPasswordsFragment");
                // A null or empty entry type is reported as "unknown_entry_type".
                params.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
                analyticsEventSink.trackEvent("expose", "1930.8.0.1.47156", params);
                return;
            default:
                AllPasswordsFragment allPasswordsFragment2 = this.fragment;
                // The callback and its delegate are set up before the search mode starts, so they are
                // already wired when search mode starts.
                SearchActionModeCallback searchActionModeCallback = new SearchActionModeCallback(allPasswordsFragment2.searchResultView, allPasswordsFragment2.nestedHeaderLayout, allPasswordsFragment2.searchSpringBackLayout, allPasswordsFragment2.searchManager);
                // The same callback object is kept in both searchActionCallback and
                // searchHeaderCallback.
                allPasswordsFragment2.searchActionCallback = searchActionModeCallback;
                // The callback's field named fragment receives a CallbackBridge built around this
                // fragment.
                searchActionModeCallback.fragment = new CallbackBridge(allPasswordsFragment2);
                allPasswordsFragment2.searchHeaderCallback = searchActionModeCallback;
                allPasswordsFragment2.notificationViewModel.state.h(Boolean.TRUE);
                allPasswordsFragment2.delegate.L(allPasswordsFragment2.searchHeaderCallback);
                StatTrackerManager.getInstance().recordClick("AllPasswordsFragment", "search", "1930.5.0.1.47151", new MultiTarget(11, allPasswordsFragment2));
                return;
        }
    }
}
