/*
 * Shows the saved Wi-Fi networks as a list split into a connected category and a saved category.
 * v0 finds both categories and starts a fetch whose kind-0 ListCallback stores and sorts the
 * result in wifiInfos and then calls rebuildList; a task posted for 3000 ms runs unless that
 * callback removes it first. rebuildList brings the entries in line with wifiInfos, then refreshes
 * the category titles and the empty state. When the view is torn down in y0, the shared Wi-Fi
 * fetch is restarted and an expose event with the item count is recorded.
 */
package app.wifi;

import autofill2.TaggedValue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.miui.passwords.datacenter.model.WifiDisplayInfo;
import com.miui.passwords.ui.activity.wifi.WifiAccessPointPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import miuix.springback.view.SpringBackLayout;

import app.async.AnalyticsEventSink;
import app.cloudrequest.TaskRunnable;
import app.credential4.CredentialDataManager2;
import app.dispatch.SwitchRunnable;
import app.passwords.security.SharedCallbackHandler;
import app.preference.card.BasePreferenceFragment;
import app.preference.card.StateTracker;
import app.state.ValueViewModel;
import app.stat.StatTrackerManager;
import app.sync.Utils;
import app.util.log.Logger2;

public class AllWifiFragment extends BasePreferenceFragment {
    public FragmentActivity activity;
    public PreferenceCategory connectingCategory;
    public FrameLayout emptyContainer;
    /**
     * Set by WifiHostFragment and copied into each entry, so a tap on an entry reaches the host's
     * openDetail.
     */
    public WifiHostFragment host;
    /**
     * Size of the last fetched list; it is sent as number in the expose event.
     */
    public int infoCount;
    public List wifiInfos = new ArrayList();
    /**
     * Posted 3000 ms after each fetch starts, both here and in the host; ListCallback removes it
     * when a result arrives.
     */
    public final TaskRunnable timeoutTask = new TaskRunnable(13, this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * ListCallback only rebuilds the list while this is false; this class never changes it from
     * false.
     */
    public boolean dataLoaded = false;
    public PreferenceCategory savedCategory;
    public SpringBackLayout springBackLayout;

    /**
     * Removes every entry whose m value is not in the given set of ids; a null category is
     * skipped.
     */
    public static void removeStale(PreferenceCategory preferenceCategory, HashSet hashSet) {
        if (preferenceCategory == null) {
            return;
        }
        // Walks from the end so that removing an entry does not shift the indices still to visit;
        // with 3 entries it checks 2, then 1, then 0.
        for (int size = preferenceCategory.X.size() - 1; size >= 0; size--) {
            Preference preference = preferenceCategory.O(size);
            if (!hashSet.contains(preference.m)) {
                preferenceCategory.Q(preference);
            }
        }
    }

    /**
     * Loads the preference layout resource; the string argument is not used.
     */
    @Override
    public final void V0(String str) {
        S0(2132082731);
    }

    /**
     * Gives each category its title only when it holds entries and passes that non-empty flag to
     * I, then refreshes the empty state; a null category is left alone.
     */
    public final void updateCategoryTitles() {
        PreferenceGroup preferenceGroup = this.connectingCategory;
        boolean z = false;
        if (preferenceGroup != null) {
            boolean z2 = preferenceGroup.X.size() != 0;
            if (z2) {
                this.connectingCategory.H(f0(2131886137));
            }
            this.connectingCategory.I(z2);
        }
        PreferenceGroup preferenceGroup2 = this.savedCategory;
        if (preferenceGroup2 != null) {
            if (preferenceGroup2.X.size() != 0) {
                z = true;
            }
            if (z) {
                this.savedCategory.H(f0(2131886140));
            }
            this.savedCategory.I(z);
        }
        updateEmptyState();
    }

    /**
     * Trace: a connecting category with 0 entries and a saved one with 2 gives false; when only
     * one category exists the page is never treated as empty. The result picks the container
     * visibility and the SpringBackLayout call, k when empty and i otherwise.
     */
    public final void updateEmptyState() {
        boolean z;
        PreferenceGroup preferenceGroup = this.connectingCategory;
        // Empty when both categories are missing, or both exist and hold no entries
        if (preferenceGroup == null && this.savedCategory == null
                || preferenceGroup != null && this.savedCategory != null
                && preferenceGroup.X.size() == 0 && this.savedCategory.X.size() == 0) {
            z = true;
        } else {
            z = false;
        }
        FrameLayout frameLayout = this.emptyContainer;
        if (frameLayout != null) {
            frameLayout.setVisibility(z ? 8 : 0);
        }
        SpringBackLayout springBackLayout = this.springBackLayout;
        if (springBackLayout != null) {
            if (z) {
                springBackLayout.k();
            } else {
                springBackLayout.i();
            }
        }
    }

    /**
     * Observes the shared ValueViewModel, then looks up both categories before the fetch starts,
     * because the kind-0 callback ends in rebuildList, which reads them.
     */
    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        ((ValueViewModel) new TaggedValue(L0()).get(ValueViewModel.class)).value.d(this, new androidx.fragment.app.i(4, this));
        this.activity = Z();
        this.connectingCategory = (PreferenceCategory) T0("all_connecting_wifi_category");
        this.savedCategory = (PreferenceCategory) T0("all_saved_wifi_category");
        CredentialDataManager2.instance.fetchPasskeyDisplayData(this.activity, new ListCallback(0, this), 5);
        this.handler.postDelayed(this.timeoutTask, 3000L);
    }

    /**
     * Inflates the page layout and nests the base fragment's list view inside emptyContainer; if
     * the layout does not inflate, the base view is returned instead.
     */
    @Override
    public final View x0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558834, viewGroup, false);
        if (inflate != null) {
            this.emptyContainer = (FrameLayout) inflate.findViewById(2131362935);
            this.springBackLayout = (SpringBackLayout) inflate.findViewById(2131362145);
        }
        if (this.emptyContainer != null) {
            View listView = super.x0(layoutInflater, viewGroup, bundle);
            this.emptyContainer.addView(listView);
        }
        SpringBackLayout springBackLayout = this.springBackLayout;
        if (springBackLayout != null) {
            // Starts in the k state until updateEmptyState below decides from the actual entries.
            springBackLayout.k();
        }
        // On restore the entries already exist, so each one is given this fragment's current host;
        // the casts expect every entry to be a WifiAccessPointPreference.
        if (bundle != null) {
            PreferenceCategory preferenceCategory = this.connectingCategory;
            if (preferenceCategory != null) {
                for (int i = 0; i < preferenceCategory.X.size(); i++) {
                    ((WifiAccessPointPreference) preferenceCategory.O(i)).accessPointListener = this.host;
                }
            }
            PreferenceCategory preferenceCategory2 = this.savedCategory;
            if (preferenceCategory2 != null) {
                for (int i2 = 0; i2 < preferenceCategory2.X.size(); i2++) {
                    ((WifiAccessPointPreference) preferenceCategory2.O(i2)).accessPointListener = this.host;
                }
            }
        }
        updateEmptyState();
        return inflate == null ? super.x0(layoutInflater, viewGroup, bundle) : inflate;
    }

    /**
     * Clears every pending handler message, including the timeout task, then replaces the shared
     * wifiFetchTask: a fetch still running is cancelled and a new SwitchRunnable is submitted to
     * the IO executor, its Future stored back so the next caller can cancel it.
     */
    @Override
    public final void y0() {
        this.G = true;
        this.handler.removeCallbacksAndMessages(null);
        CredentialDataManager2 credentialDataManager2 = CredentialDataManager2.instance;
        FragmentActivity fragmentActivity = this.activity;
        AtomicReference atomicReference = credentialDataManager2.wifiFetchTask;
        Future future = (Future) atomicReference.getAndSet(null);
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        SwitchRunnable switchRunnable = new SwitchRunnable(credentialDataManager2, 16, fragmentActivity);
        atomicReference.set(credentialDataManager2.ioExecutor.submit(switchRunnable));
        StatTrackerManager statTrackerManager = StatTrackerManager.getInstance();
        AnalyticsEventSink analyticsEventSink = (AnalyticsEventSink) statTrackerManager.tracker;
        String str = (String) statTrackerManager.entryType;
        Logger2.debug("recordExpose = %s", "AllWifiFragment");
        HashMap hashMap = new HashMap();
        // The expose event carries infoCount, the page name and the entry type, which falls back
        // to unknown_entry_type when empty.
        hashMap.put("number", Integer.valueOf(this.infoCount));
        hashMap.put("name", "AllWifiFragment");
        if (TextUtils.isEmpty(str)) {
            str = "unknown_entry_type";
        }
        hashMap.put("entryType", str);
        analyticsEventSink.trackEvent("expose", "1930.11.0.1.47167", hashMap);
    }

    /**
     * Syncs both categories with wifiInfos: entries whose id is gone are removed first, then each
     * info is placed in the connected or saved category by isConnected. An info whose target
     * category is null is skipped.
     */
    public static void rebuildList(AllWifiFragment allWifiFragment) {
        HashSet hashSet = new HashSet();
        Iterator it = allWifiFragment.wifiInfos.iterator();
        while (it.hasNext()) {
            hashSet.add(String.valueOf(((WifiDisplayInfo) it.next()).wifiId));
        }
        removeStale(allWifiFragment.connectingCategory, hashSet);
        removeStale(allWifiFragment.savedCategory, hashSet);
        Iterator it2 = allWifiFragment.wifiInfos.iterator();
        while (it2.hasNext()) {
            WifiDisplayInfo wifiDisplayInfo = (WifiDisplayInfo) it2.next();
            String valueOf = String.valueOf(wifiDisplayInfo.wifiId);
            boolean z = wifiDisplayInfo.isConnected;
            PreferenceCategory preferenceCategory = z ? allWifiFragment.connectingCategory : allWifiFragment.savedCategory;
            if (preferenceCategory != null) {
                PreferenceGroup preferenceGroup = allWifiFragment.connectingCategory;
                // Finds which category already holds this id, checking connecting first and then
                // saved.
                PreferenceGroup preferenceGroup2 = preferenceGroup != null && preferenceGroup.N(valueOf) != null ? allWifiFragment.connectingCategory : null;
                if (preferenceGroup2 == null) {
                    PreferenceGroup preferenceGroup3 = allWifiFragment.savedCategory;
                    if (preferenceGroup3 != null && preferenceGroup3.N(valueOf) != null) {
                        preferenceGroup2 = allWifiFragment.savedCategory;
                    }
                }
                // An entry in the wrong category is removed and rebuilt in the right one, and an
                // id found in neither gets a new entry. Example: an id held in saved whose info is
                // now connected is removed from saved and added to connecting.
                if (preferenceGroup2 != null) {
                    // Already in the right category: nothing to do
                    if (preferenceGroup2 == preferenceCategory) {
                        continue;
                    }
                    Preference oldPreference = preferenceGroup2.N(valueOf);
                    if (oldPreference != null) {
                        preferenceGroup2.Q(oldPreference);
                    }
                }
                WifiAccessPointPreference wifiAccessPointPreference = new WifiAccessPointPreference(allWifiFragment.activity, null);
                StateTracker stateTracker = wifiAccessPointPreference.styleHelper;
                // The style state becomes 1 for a connected entry and 0 otherwise, keeping the old
                // value as previous.
                stateTracker.previous = stateTracker.current;
                stateTracker.current = z ? 1 : 0;
                wifiAccessPointPreference.selectionMode = 1;
                // Every icon layer is made fully opaque first, then each layer at or above
                // selectionMode is set to alpha 63; with 3 layers and selectionMode 1, layer 0
                // stays at 255 and layers 1 and 2 are dimmed.
                Drawable icon = wifiAccessPointPreference.i();
                if (icon instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) icon;
                    int numberOfLayers = layerDrawable.getNumberOfLayers() - 1;
                    for (int i2 = numberOfLayers; i2 >= 0; i2--) {
                        layerDrawable.findDrawableByLayerId(layerDrawable.getId(i2)).setAlpha(255);
                    }
                    // Dim the layers from selectionMode upward
                    while (numberOfLayers >= wifiAccessPointPreference.selectionMode) {
                        layerDrawable.findDrawableByLayerId(layerDrawable.getId(numberOfLayers)).setAlpha(63);
                        numberOfLayers--;
                    }
                }
                // The same id string passed to E here is the one looked up with N above on later
                // rebuilds.
                wifiAccessPointPreference.E(valueOf);
                wifiAccessPointPreference.D(Utils.getDrawable(allWifiFragment.activity, 2131232049));
                String str = wifiDisplayInfo.ssid;
                wifiAccessPointPreference.H(str);
                wifiAccessPointPreference.G(wifiDisplayInfo.securityTypeName);
                wifiAccessPointPreference.displayInfo = wifiDisplayInfo;
                wifiAccessPointPreference.accessPointListener = allWifiFragment.host;
                wifiAccessPointPreference.f = new SharedCallbackHandler(allWifiFragment, 5, wifiDisplayInfo);
                preferenceCategory.M(wifiAccessPointPreference);
            }
        }
        // Titles and the empty state are refreshed once, after all entries are placed.
        allWifiFragment.updateCategoryTitles();
    }
}
