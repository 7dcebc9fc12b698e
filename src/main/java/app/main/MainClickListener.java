/*
 * Runs one of two click actions for MainContainerFragment, chosen by the number passed at
 * construction. Action 0 opens the add-password dialog through the fragment's syncManager, then
 * records an exposure event and an "add_password" click. Any other action starts search action
 * mode over the fragment's search views, re-queries the search data and records a "search" click.
 */
package app.main;

import android.text.TextUtils;
import android.view.View;

import app.async.AnalyticsEventSink;
import app.log.LogUtils;
import app.search.SearchActionModeCallback;
import app.stat.StatTrackerManager;
import app.totp2.ResultHandler;

import java.util.HashMap;

public final class MainClickListener implements View.OnClickListener {
    /**
     * MainContainerFragment passes 0 for the add button and 1 for the search header. Any value
     * other than 0 runs the search branch.
     */
    public final int action;
    public final MainContainerFragment fragment;

    public MainClickListener(MainContainerFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainContainerFragment mainContainerFragment = this.fragment;
                // The ResultHandler built with code 5 receives the dialog's outcome and holds this
                // fragment.
                mainContainerFragment.syncManager.showAddPasswordDialog(mainContainerFragment.activity, null, new ResultHandler(5, mainContainerFragment));
                StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
                AnalyticsEventSink tracker = (AnalyticsEventSink) statTrackerManager.tracker;
                String entryType = (String) statTrackerManager.entryType;
                tracker.getClass();
                LogUtils.debug("recordExpose = %s", "MainContainerFragment");
                HashMap hashMap = new HashMap<>();
                hashMap.put("source", "main_page");
                hashMap.put("name", "MainContainerFragment");
                // A null or empty entry type is reported as "unknown_entry_type", so the map never
                // carries a blank value.
                hashMap.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
                tracker.track("expose", "1930.8.0.1.47156", hashMap);
                StatTrackerManager.getInstance().recordClick("MainContainerFragment", "add_password", "1930.1.0.1.47143", null);
                return;
            default:
                MainContainerFragment mainContainerFragment2 = this.fragment;
                // The callback gets the result view, header, container and search helper, so the
                // action mode works on the same views that the fragment built in V.
                mainContainerFragment2.d0.L(new SearchActionModeCallback(mainContainerFragment2.searchResultView, mainContainerFragment2.headerLayout, mainContainerFragment2.container, mainContainerFragment2.searchHelper));
                // Re-runs the query with the fragment's context so the results view is filled once
                // action mode starts.
                mainContainerFragment2.searchHelper.queryData(mainContainerFragment2.M0());
                StatTrackerManager.getInstance().recordClick("MainContainerFragment", "search", "1930.1.0.1.47143", null);
                return;
        }
    }
}
