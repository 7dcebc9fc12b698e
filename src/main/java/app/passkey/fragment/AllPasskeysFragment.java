/*
 * Shows the user's passkeys as a list of preference entries, loading them asynchronously and
 * adding them a few at a time. On creation it starts iconThread with iconHandler and asks
 * CredentialDataManager2 for passkey data; PasskeyListCallback stores the result in passkeyList
 * and, when iconHandler exists, icons are preloaded on that thread before refreshList runs on the
 * main thread. refreshList drops accountUuids already shown and hands the rest to addPasskeyBatch,
 * which builds twelve entries per pass and posts the continuation to mainHandler. pageStatus
 * follows the load and is reported by E0, while y0 cancels pending posts and stops the thread.
 */
package app.passkey.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.security.CustomStylePreference;
import com.xiaomi.continuity.channel.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import miuix.springback.view.SpringBackLayout;

import app.async.AnalyticsEventSink;
import app.navigator.NavigationController;
import app.preference.card.BasePreferenceFragment;
import app.passwords.security.SharedCallbackHandler;
import app.credential4.CredentialDataManager2;
import autofill2.TaggedValue;
import app.state.TripleStateViewModel;
import app.stat.StatTrackerManager;
import app.util.log.Logger2;

public class AllPasskeysFragment extends BasePreferenceFragment {
    public static final int ZERO = 0;
    /**
     * At most this many entries are built per addPasskeyBatch pass; for example 30 new passkeys
     * are added as 12, 12 and 6.
     */
    private static final int BATCH_SIZE = 12;
    private static final String TAG = "AllPasskeysFragment";
    public PreferenceCategory passkeyCategory;
    public TripleStateViewModel viewModel;
    public HandlerThread iconThread;
    public Handler iconHandler;

    public FragmentActivity context;
    /**
     * Carries the batch continuations and PasskeyTask's refresh step; y0 clears every pending
     * message on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler
    /**
     * Entries are never removed, so once an accountUuid is recorded it stays filtered out of every
     * later refreshList call for this fragment instance.
     */
    public final Set<String> shownKeys = Collections.synchronizedSet(new HashSet<String>()); // 已显示的accountUuid集合（双重去重）
    /**
     * Replaced as a whole by PasskeyListCallback, which may assign null; refreshList then returns
     * early.
     */
    public List<PasskeyDisplayInfo> passkeyList = new ArrayList<>();
    public AllPasskeysHostFragment host;
    public SpringBackLayout springBackLayout;
    public FrameLayout emptyContainer;
    /**
     * Takes the values "empty", "loading", "load_success" and "load_fail", and is sent as
     * page_status in E0.
     */
    public String pageStatus = "empty";

    /**
     * Looks up the "all_passkeys_category" entry, obtains the shared TripleStateViewModel through
     * TaggedValue over L0(), observes secondState, starts the icon thread and requests passkey
     * data; the result arrives in PasskeyListCallback kind 0.
     */
    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        NavigationController.getNavigatorType(this);
        passkeyCategory = (PreferenceCategory) T0("all_passkeys_category");
        TaggedValue provider = new TaggedValue(L0());
        viewModel = (TripleStateViewModel) provider.get(TripleStateViewModel.class);
        androidx.fragment.app.i observer = new androidx.fragment.app.i(1, this);
        viewModel.secondState.d(this, observer);
        initBackgroundThread();
        // Kept because addPasskeyBatch builds every CustomStylePreference with this context.
        context = Z();
        initBackgroundThread();
        // Set before the fetch so an expose event recorded before the callback arrives reports
        // "loading".
        pageStatus = "loading";
        CredentialDataManager2.instance.fetchPasskeyDisplayData(context, new PasskeyListCallback(0,this), 3);
    }

    @Override
    public void V0(String rootKey) {
        S0(R.xml.all_passkeys_preference);
    }

    /**
     * Nests the view from super inside passkey_content_container, so updateEmptyState can show or
     * hide the whole list through one container.
     */
    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_passkeys_list, container, false);
        emptyContainer = view.findViewById(R.id.passkey_content_container);
        View superView = super.x0(inflater, emptyContainer, savedInstanceState);
        emptyContainer.addView(superView);
        springBackLayout = view.findViewById(R.id.all_passkeys_springback_layout);
        if (springBackLayout != null) {
            // Calling k() here matches what updateEmptyState does for an empty list, which is the
            // state before any data arrives.
            springBackLayout.k();
        }
        // Picks up a list that arrived before the view was built; with passkeyList still empty it
        // adds nothing and only applies the empty state.
        refreshList();
        return view;
    }

    /**
     * Repeated calls while the thread is alive create nothing new; v0 and the host's V0 both call
     * this.
     */
    public void initBackgroundThread() {
        if (iconThread == null || !iconThread.isAlive()) {
            iconThread = new android.os.HandlerThread("PasskeyIconPreloadThread");
            iconThread.start();
        }
        if (iconHandler != null) {
            return;
        }
        try {
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, and
            // returns null if the thread is not alive.
            Looper looper = iconThread.getLooper();
            if (looper != null) {
                iconHandler = new Handler(looper);
            } else {
                Log.e(TAG, "initBackgroundThread: looper is null");
            }
        } catch (Exception e) {
            // On any failure iconHandler stays null, and PasskeyListCallback then calls
            // refreshList directly without preloading icons.
            Log.e(TAG, "initBackgroundThread failed", e);
        }
    }

    /**
     * Appends only passkeys that are not yet shown. For example, with A in the category, A and B
     * in shownKeys and A, B, C in passkeyList, only C is batched and recorded. Items with an empty
     * accountUuid are skipped, and nothing already shown is removed.
     */
    public void refreshList() {
        if (passkeyCategory == null || passkeyList == null) {
            return;
        }
        Set<String> currentPrefKeys = new HashSet<>();
        for (int i = 0; i < passkeyCategory.X.size(); i++) {
            Preference pref = passkeyCategory.O(i);
            if (pref != null && !TextUtils.isEmpty(pref.m)) {
                currentPrefKeys.add(pref.m);
            }
        }
        currentPrefKeys.addAll(shownKeys);
        ArrayList<PasskeyDisplayInfo> newInfos = new ArrayList<>();
        for (PasskeyDisplayInfo info : passkeyList) {
            if (info != null) {
                String accountUuid = info.accountUuid;
                if (!TextUtils.isEmpty(accountUuid) && !currentPrefKeys.contains(accountUuid)) {
                    newInfos.add(info);
                    // Recorded at once, before its batch is actually added, so a second
                    // refreshList call while batches are still pending cannot queue the same
                    // passkey twice.
                    shownKeys.add(accountUuid);
                }
            }
        }
        addPasskeyBatch(newInfos, 0);
        // Runs right after the first batch, so a non-empty list counts as shown as soon as its
        // first entry exists.
        updateEmptyState();
    }

    /**
     * The list counts as empty when the category is missing or X has zero entries. pageStatus
     * becomes "empty" only when springBackLayout exists, and this overwrites a load_success or
     * load_fail result.
     */
    public void updateEmptyState() {
        boolean isEmpty = passkeyCategory == null || passkeyCategory.X.size() == 0;
        if (emptyContainer != null) {
            emptyContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        if (springBackLayout != null) {
            if (isEmpty) {
                springBackLayout.k();
                pageStatus = "empty";
            } else {
                springBackLayout.i();
            }
        }
    }

    /**
     * Records an expose event carrying the current pageStatus and the entry type from
     * StatTrackerManager, using "unknown_entry_type" when the entry type is empty. The host's E0
     * also calls this method.
     */
    @Override
    public void E0() {
        super.E0();
        StatTrackerManager tracker = StatTrackerManager.getInstance();
        AnalyticsEventSink sink = (AnalyticsEventSink) tracker.tracker;
        String entryType = (String) tracker.entryType;
        Logger2.log("recordExpose = %s", "AllPasskeysFragment");
        HashMap map = new HashMap();
        map.put("page_status", pageStatus);
        map.put("name", "AllPasskeysFragment");
        map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        sink.trackEvent("expose", "1930.6.0.1.47152", map);
    }


    // Adds preferences in batches and schedules the next batch on the main thread
    public void addPasskeyBatch(ArrayList<PasskeyDisplayInfo> fullList, int startIndex) {
        // A start index at or past the list size ends the work; an empty list from refreshList
        // stops here at once.
        if (startIndex >= fullList.size()) {
            return;
        }
        // Example: with 30 items and startIndex 24, endIndex is min(36, 30) = 30, so six entries
        // are built.
        int endIndex = Math.min(startIndex + BATCH_SIZE, fullList.size());
        for (int i = startIndex; i < endIndex; i++) {
            PasskeyDisplayInfo info = fullList.get(i);
            final CustomStylePreference pref = new CustomStylePreference(context);
            pref.E(info.accountUuid);
            pref.H(info.label);
            pref.G(info.accountSummary);
            pref.D(info.loadIcon());
            // Each entry gets a SharedCallbackHandler holding its PasskeyDisplayInfo.
            pref.f = new SharedCallbackHandler(this,1,info);
            passkeyCategory.M(pref);
        }
        // Posts j_2 with the list and endIndex, to run 8 ms later.
        mainHandler.postDelayed(new j_2(this,fullList,endIndex,3),8);
    }

    /**
     * Drops every pending post on mainHandler, then quits iconThread with quitSafely, which lets
     * messages that are already due still run, and joins it before clearing both fields. The join
     * blocks the calling thread until the thread has ended.
     */
    @Override
    public void y0() {
        super.y0();
        mainHandler.removeCallbacksAndMessages(null);
        HandlerThread thread = iconThread;
        if (thread != null) {
            thread.quitSafely();
            try {
                iconThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "destroyBackgroundThread error", e);
            }
            iconThread = null;
            iconHandler = null;
        }
    }
}
