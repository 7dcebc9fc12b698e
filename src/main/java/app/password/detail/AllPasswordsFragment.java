/*
 * Shows every saved password in one list, together with passkeys that have no linked password,
 * with an alphabet side index, a search header and an add button. onAttach binds the host
 * activity, onCreate builds the search manager, view models and loaders, and onViewCreated wires
 * the views. loadData requests passwords and passkeys and is called from onViewCreated,
 * onActivityCreated and onResume. updateAllPasswordView merges passwordList and passkeyList into
 * one ordered list, rebuilds displayInfos from it, then refreshes the empty state, the adapter and
 * the section index. themeMode and mode, both read from NavigationController.getNavigatorType,
 * decide whether the add button, search header and action bar appear and how detail screens open.
 */
package app.password.detail;

import app.navigator.ActivityCallbacks;
import app.navigator.NavigationController;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.FragmentHost;
import actionmode.ActionModeHost;
import mainhost.MainHost;
import app.search.OnItemDeleteListener;
import app.search.SearchActionModeCallback;
import app.search.SearchManager;
import app.state.DualStateViewModel;
import app.state.SingleStateViewModel;
import app.state.TripleStateViewModel;
import app.util.log.Logger2;
import app.stat.StatTrackerManager;
import app.async.AnalyticsEventSink;
import app.async.PasswordSearchHelper;
import app.cloudrequest.UiUtils;
import app.credential2.IntentUtils;
import app.credential.task.PasswordController;
import app.passkey.fragment.RecentlyDeletedHostFragment;
import app.drasatia.RunnableTask;
import app.task.CredentialProviderTask;
import app.wifi2.AnalyzerRepository;
import autofill2.ResultMapper;
import autofill2.TaggedValue;
import app.credential4.CredentialDataManager;
import app.credential4.CredentialDataManager2;
import app.credentialtype.BaseAccountInfo;
import app.navigation.NavigationRequest;
import app.compat.ColorResolver;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordModifyConfig;
import com.miui.passwords.ui.activity.search.SearchResultView;
import com.miui.passwords.ui.view.header.pad.PasswordHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import miuix.miuixbasewidget.widget.AlphabetIndexer;
import miuix.miuixbasewidget.widget.FloatingActionButton;
import miuix.nestedheader.widget.NestedHeaderLayout;
import miuix.recyclerview.widget.RecyclerView;
import miuix.springback.view.SpringBackLayout;

public class AllPasswordsFragment extends FragmentHost implements ActivityCallbacks, OnItemDeleteListener {
    /**
     * Filled from a string array resource in onViewCreated and shared by every instance, since it
     * is static; updateAllPasswordView hands it to each new PasswordSectionIndexer.
     */
    public static String[] sectionTitles;
    public miuix.appcompat.app.r_2 activity;
    public PasswordHeaderView headerView;

    /**
     * Keyed by accountUuid, so an entry with the same uuid replaces the earlier one.
     * ConcurrentHashMap rejects null keys and values. This class clears it in
     * updateAllPasswordView and onDestroy, so it outlives a destroyed view.
     */
    public final ConcurrentHashMap displayInfos = new ConcurrentHashMap();

    /**
     * onActivityCreated opens this item in theme mode 3 when it is not null.
     */
    public PasswordDisplayInfo pendingDisplayInfo;
    public RecyclerView recyclerView;
    public AlphabetIndexer alphabetIndexer;

    public PasswordController executor;
    public CredentialDataManager refreshManager;
    public FloatingActionButton addButton;
    public ActionModeHost navigationCallback;

    public MainHost mainCallback;
    public DualStateViewModel passwordViewModel;
    public SingleStateViewModel notificationViewModel;

    public TripleStateViewModel passkeyViewModel;

    /**
     * Read from NavigationController.getNavigatorType in onCreate. onViewCreated skips the action
     * bar setup when it is 3, and onOptionsItemSelected finishes the host only when it is 1.
     */
    public int mode;
    public PasswordListAdapter adapter;
    public View rootView;

    /**
     * These are the two source lists that updateAllPasswordView reads as they stand at call time;
     * onDestroyView empties both.
     */
    public List passwordList = new ArrayList();
    public List passkeyList = new ArrayList();
    public SpringBackLayout springBackLayout;
    public SpringBackLayout searchSpringBackLayout;
    public SearchResultView searchResultView;
    public SearchManager searchManager;
    /**
     * When non-empty, onResume passes it to refreshManager.refreshAppList instead of running a
     * CredentialProviderTask; onDestroy sets it to null.
     */
    public ArrayList cachedItems;

    public View searchHeaderView;
    public TextView searchHintView;

    public SearchActionModeCallback searchActionCallback;
    public SearchActionModeCallback searchHeaderCallback;

    public NestedHeaderLayout nestedHeaderLayout;
    /**
     * Sent as page_status in the expose event of onResume. loadData sets it to loading,
     * updateAllPasswordView to load_success, and refreshEmptyState to empty when displayInfos has
     * no entries.
     */
    public String loadState = "empty";

    /**
     * Reused buffer for passkeys turned into password entries; updateAllPasswordView clears it at
     * the start of each call so results from earlier runs do not pile up.
     */
    public final ArrayList convertedPasswords = new ArrayList();

    @Override
    public final int resolveThemeResId() {
        // Stores the navigator type in themeMode as a side effect. onCreate calls this, so
        // onResume and onActivityCreated can rely on themeMode being set. Types 3 and 4 each get
        // their own theme resource, and every other type gets a shared one.
        themeMode = NavigationController.getNavigatorType(this);
        if (themeMode == 3) {
            return 2131951973;
        } else if (themeMode == 4) {
            return 2131952142;
        } else {
            return 2131951986;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.delegate.F = resolveThemeResId();

        // mode comes from the same navigator call that resolveThemeResId used for themeMode.
        this.mode = NavigationController.getNavigatorType(this);
        NavigationController.getNavigator(this);

        // Needs mainCallback, which onAttach sets before onCreate runs; a host that is not a
        // PasswordMainActivity makes this cast throw ClassCastException.
        this.searchManager = new SearchManager(((PasswordMainActivity) this.mainCallback).dataCache, "from_all_search");

        // Each view model is fetched by its class from a TaggedValue built on L0(). The three
        // observers attached below are told apart by 0, 1 and 2, and onDestroy passes this
        // fragment to g on the same three states.
        this.passwordViewModel = (DualStateViewModel) new TaggedValue(this.L0()).get(DualStateViewModel.class);

        this.passwordViewModel.primaryState.d(this, new PasswordChangeObserver(this, 0));
        this.passwordViewModel.secondaryState.d(this, new PasswordChangeObserver(this, 1));

        this.passkeyViewModel = (TripleStateViewModel) new TaggedValue(this.L0()).get(TripleStateViewModel.class);

        this.passkeyViewModel.thirdState.d(this, new PasswordChangeObserver(this, 2));

        this.notificationViewModel = (SingleStateViewModel) new TaggedValue(this.L0()).get(SingleStateViewModel.class);

        // refreshManager depends on navigationCallback from onAttach; onDestroy releases both it
        // and executor.
        this.refreshManager = new CredentialDataManager(this.navigationCallback);
        this.executor = new PasswordController();
    }

    @Override
    public final void onStart(Bundle savedInstanceState) {
        this.G = true;
        // The hint view is found only in onViewCreated, so on a first start it can still be null;
        // any typed search text is cleared each time the fragment starts.
        if (this.searchHintView != null) {
            this.searchHintView.setText("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // loadData has just set loadState to loading, so the expose event below reports loading
        // unless its callbacks have already finished.
        this.loadData();
        if (this.cachedItems != null && !this.cachedItems.isEmpty()) {
            this.refreshManager.refreshAppList(this.activity, this.cachedItems);
        } else {
            CredentialProviderTask cacheTask = new CredentialProviderTask(10, this);
            this.executor.execute(cacheTask);
        }

        // Only theme mode 3 keeps the header and switches it into guide mode; every other mode
        // hides it (8 is View.GONE).
        if (this.themeMode == 3) {
            this.headerView.updateGuideMode();
        } else {
            this.headerView.setVisibility(8);
        }
        StatTrackerManager tracker = StatTrackerManager.getInstance();
        AnalyticsEventSink sink = (AnalyticsEventSink) tracker.tracker;
        String entryType = (String) tracker.entryType;
        Logger2.debug("recordExpose = %s", "AllPasswordsFragment");

        HashMap params = new HashMap();
        params.put("page_status", this.loadState);
        params.put("name", "AllPasswordsFragment");
        // A null or empty entry type is sent as unknown_entry_type.
        params.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        sink.recordEvent("expose", "1930.5.0.1.47150", params);
    }

    @Override
    public final void onSizeChanged(int lastMode, int newMode) {
        // Only switches between modes 3 and 1 change anything. Going to 1 shows the add button and
        // the search header; going to 3 hides both and collapses and resets the action bar. Any
        // other pair, such as 1 to 1 or 3 to 4, is ignored.
        if (lastMode == 3 && newMode == 1) {
            this.addButton.setVisibility(0);
            this.searchHeaderView.setVisibility(0);
        } else if (lastMode == 1 && newMode == 3) {
            this.addButton.setVisibility(8);
            this.searchHeaderView.setVisibility(8);
            final UiUtils ABLUtil = this.delegate.getActionBar();
            if (ABLUtil != null) {
                ABLUtil.setExpanded(false);
                ABLUtil.reset();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Outside mode 3 the action bar is expanded only when IntentUtils.isModeOneOrFour holds,
        // and it takes its title from a string resource.
        if (this.mode != 3) {
            final UiUtils ABLUtil = this.delegate.getActionBar();
            if (ABLUtil != null) {
                ABLUtil.setExpanded(IntentUtils.isModeOneOrFour(this));
                ABLUtil.reset();
                ABLUtil.setChecked(true);
                ABLUtil.setTitle(this.f0(2131886139));
            }
        }

        this.springBackLayout = rootView.findViewById(2131362613);
        // k and i are the same pair that refreshEmptyState chooses between for the empty and
        // filled states.
        this.springBackLayout.k();
        this.springBackLayout.i();

        this.headerView = rootView.findViewById(2131362215);

        this.recyclerView = rootView.findViewById(2131362306);
        this.addButton = rootView.findViewById(2131362252);
        this.addButton.setOnClickListener(new AllPasswordsClickListener(this, 0));
        // When IntentUtils.isModeThree holds, the add button is hidden; the same test hides the
        // search header below and in refreshEmptyState.
        if (IntentUtils.isModeThree(this)) {
            this.addButton.setVisibility(8);
        } else {
            this.addButton.setVisibility(0);
        }

        this.Z();

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        this.recyclerView.setLayoutManager(layoutManager);
        sectionTitles = this.e0().getStringArray(2130903040);
        this.alphabetIndexer = (AlphabetIndexer) rootView.findViewById(2131362268);
        // The side index stays hidden until refreshEmptyState finds entries. The adapter starts
        // with an empty list, which updateAllPasswordView replaces.
        this.alphabetIndexer.setVisibility(8);
        this.adapter = new PasswordListAdapter(this.activity, new ArrayList(), this);
        this.recyclerView.setAdapter(this.adapter);
        this.alphabetIndexer.d(new AnalyzerRepository(this, layoutManager));
        this.recyclerView.j(new androidx.recyclerview.widget.k_2(1, this));

        this.searchSpringBackLayout = rootView.findViewById(2131362660);

        this.searchResultView = rootView.findViewById(2131361904);
        this.searchResultView.setVisibility(8);
        this.searchResultView.setFragment(this);
        this.searchResultView.setOnSearchItemClickListener(this);

        this.nestedHeaderLayout = rootView.findViewById(2131362490);
        this.searchHeaderView = this.nestedHeaderLayout.getHeaderView();
        this.searchHintView = this.searchHeaderView.findViewById(android.R.id.input);
        // The input view can be missing from the header; in that case neither the hint nor the
        // header click listener is set.
        if (this.searchHintView != null) {
            this.searchHintView.setHint(this.f0(2131886750));
            this.searchHeaderView.setOnClickListener(new AllPasswordsClickListener(this, 1));
        }

        this.delegate.J(this.nestedHeaderLayout);

        if (IntentUtils.isModeThree(this)) {
            this.searchHeaderView.setVisibility(8);
        } else {
            this.searchHeaderView.setVisibility(0);
        }

        // The callback is set before queryData so that search results reach searchResultView.
        this.searchManager.callback = this.searchResultView;

        this.searchManager.queryData(this.M0());

        // displayInfos is not cleared along with the view, so a recreated view first shows the
        // empty or filled state of the previous data until loadData brings new data.
        this.refreshEmptyState();
        Log.i("AllPasswordsFragment", " updateAllPasswordView mAllPasswordDisplayInfos: " + this.displayInfos.size());

        this.loadData();
    }

    public final void loadData() {
        // onViewCreated, onActivityCreated and onResume all call this, so a normal start sends
        // both requests three times. Passwords and passkeys load through separate callbacks.
        this.loadState = "loading";

        CredentialDataManager2 manager = CredentialDataManager2.instance;

        PasswordListCallback callback0 = new PasswordListCallback(0, this);
        manager.refreshPasswords(this.M0(), callback0);

        PasswordListLoadCallback callback1 = new PasswordListLoadCallback(0, this);
        manager.refreshPasskeys(this.M0(), callback1);
    }

    public final void refreshEmptyState() {
        // Decides from displayInfos only, not from the adapter. The empty branch overwrites
        // load_success with empty, so an update that merges nothing reports empty.
        if (this.displayInfos.isEmpty()) {
            this.springBackLayout.k();
            this.alphabetIndexer.setVisibility(8);
            this.recyclerView.setVisibility(8);
            this.searchHeaderView.setVisibility(8);
            this.loadState = "empty";
        } else {
            this.springBackLayout.i();
            // The side index work runs as a RunnableTask posted on the indexer view 50 ms later,
            // not at once.
            RunnableTask updateSectionIndexerRunnable = new RunnableTask(21, this);
            this.alphabetIndexer.postDelayed(updateSectionIndexerRunnable, 50);
            this.recyclerView.setVisibility(0);
            if (IntentUtils.isModeThree(this)) {
                this.searchHeaderView.setVisibility(8);
            } else {
                this.searchHeaderView.setVisibility(0);
            }
        }
    }

    /**
     * Static and takes the fragment as an argument. It reads passwordList and passkeyList as they
     * stand at call time, and it must run on the main thread because it changes views.
     */
    public static void updateAllPasswordView(AllPasswordsFragment fragment) {
        fragment.loadState = "load_success";
        ConcurrentHashMap displayInfos = fragment.displayInfos;

        Log.i("AllPasswordsFragment", " updateAllPasswordView before update data mAllPasswordDisplayInfos: " + displayInfos.size());
        ArrayList converted = fragment.convertedPasswords;
        converted.clear();

        // passkeys without a linked password are shown as password entries
        for (Object passkeyObj : fragment.passkeyList) {
            PasskeyDisplayInfo info = (PasskeyDisplayInfo) passkeyObj;
            if (info.passwordInfo == null) {
                PasswordDisplayInfo displayInfo = new PasswordDisplayInfo();

                // version ends as 2 after the second assignment below. openPasswordDetail sends
                // version 2 items to RecentlyDeletedHostFragment with the passkey data type, so
                // tapping a converted entry opens the passkey route. The uuid also fills remark.
                final int int_version = 1;
                displayInfo.version = int_version;
                displayInfo.weakState = -1;
                displayInfo.leakCount = -1L;
                displayInfo.duplicateAccounts = new ArrayList();
                displayInfo.modifyConfig = new PasswordModifyConfig();

                String uuid = info.accountUuid;

                final String string_remark = uuid;
                displayInfo.accountUuid = string_remark;
                displayInfo.remark = displayInfo.accountUuid;

                final int int_version1 = 2;
                displayInfo.version = int_version1;

                // Only label, summary, creation time and package are copied; weakState and
                // leakCount stay -1 and duplicateAccounts stays empty.
                displayInfo.label = info.label;
                displayInfo.email = info.accountSummary;
                displayInfo.creationTime = info.creationTime;
                displayInfo.packageName = info.packageName;
                converted.add(displayInfo);
            }
        }

        List passwords = fragment.passwordList;
        ConcurrentHashMap pinyinCache = PinyinUtils.pinyinCache;
        ArrayList merged;
        // There are four cases. If both lists are filled they are merged; if only passwords or
        // only converted passkeys exist, that list is copied; if both are empty the result is an
        // empty list.
        if (passwords != null && !passwords.isEmpty()) {
            if (converted != null && !converted.isEmpty()) {
                int size = passwords.size();
                int newCapacity = converted.size() + size;
                merged = new ArrayList(newCapacity);
                int passwordIndex = 0;
                int passkeyIndex = 0;

                // merge both label-sorted lists in pinyin order
                while (passwordIndex < passwords.size() && passkeyIndex < converted.size()) {
                    PasswordDisplayInfo item1 = (PasswordDisplayInfo) passwords.get(passwordIndex);
                    PasswordDisplayInfo item2 = (PasswordDisplayInfo) converted.get(passkeyIndex);
                    String string = item1.label;
                    String string2 = "";
                    // A null label compares as the empty string.
                    if (string == null) {
                        string = "";
                    }
                    String label2 = item2.label;
                    if (label2 != null) {
                        string2 = label2;
                    }
                    ConcurrentHashMap charCache = PinyinUtils.charCache;
                    ResultMapper firstMapper = new ResultMapper(7);
                    // Each label's PinyinSortKey is built once and cached in
                    // PinyinUtils.charCache, so later merges reuse it.
                    Object firstKey = charCache.computeIfAbsent(string, firstMapper);
                    ResultMapper secondMapper = new ResultMapper(7);
                    int comparison = ((PinyinSortKey) firstKey).compareKey((PinyinSortKey) charCache.computeIfAbsent(string2, secondMapper));
                    if (comparison <= 0) {
                        merged.add(item1);
                        ++passwordIndex;
                    } else {
                        merged.add(item2);
                        ++passkeyIndex;
                    }
                }

                // Once one list runs out, the rest of the other is appended in order; at most one
                // of these two loops adds anything.
                while (passwordIndex < passwords.size()) {
                    PasswordDisplayInfo remaining = (PasswordDisplayInfo) passwords.get(passwordIndex);
                    merged.add(remaining);
                    ++passwordIndex;
                }

                for (; passkeyIndex < converted.size(); ++passkeyIndex) {
                    PasswordDisplayInfo remaining = (PasswordDisplayInfo) converted.get(passkeyIndex);
                    merged.add(remaining);
                }
            } else {
                merged = new ArrayList(passwords);
            }
        } else {
            merged = converted != null ? new ArrayList(converted) : new ArrayList();
        }

        // displayInfos is rebuilt from merged, so it can hold fewer entries than merged, while the
        // adapter receives merged in full.
        displayInfos.clear();
        Iterator iterator = merged.iterator();
        while (iterator.hasNext()) {
            Object infoObj = iterator.next();
            PasswordDisplayInfo info = (PasswordDisplayInfo) infoObj;
            displayInfos.put(info.accountUuid, info);
        }
        Log.i("AllPasswordsFragment", " updateAllPasswordView before update data mAllPasswordDisplayInfos mAllPasswordDisplayInfos: " + displayInfos.size());

        // refreshEmptyState runs before setItems and reads only displayInfos.
        fragment.refreshEmptyState();
        fragment.adapter.setItems(merged);
        String[] titles = sectionTitles;
        ArrayList items = fragment.adapter.items;
        // The indexer is built from the adapter's items after setItems, so the sections follow the
        // order shown on screen.
        PasswordSectionIndexer indexer = new PasswordSectionIndexer(titles, items);
        fragment.alphabetIndexer.setSectionIndexer(indexer);
    }

    @Override
    public final void onScrollChanged(int dy) {
        super.onScrollChanged(dy);
        UiUtils.setItemSpacing(this.L0(), dy, this.recyclerView);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must also implement ActionModeHost and MainHost, or these casts throw
        // ClassCastException. Any other host leaves all three fields null.
        if (context instanceof miuix.appcompat.app.r_2) {
            this.activity = (miuix.appcompat.app.r_2) context;
            this.navigationCallback = (ActionModeHost) context;
            this.mainCallback = (MainHost) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558443, container, false);
        this.X0(true);
        // Only a fresh start opens the default content here; after a restore, onActivityCreated
        // decides what opens.
        if (savedInstanceState == null) {
            this.openDefaultContent();
        }
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loadData();
        // In theme mode 3 a pending item is reopened, and otherwise, after a restore, the default
        // content. On a fresh start onCreateView has already opened the default content.
        if (this.themeMode == 3) {
            if (this.pendingDisplayInfo != null) {
                this.openPasswordDetail(this.pendingDisplayInfo);
            } else if (savedInstanceState != null) {
                this.openDefaultContent();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.cachedItems = null;
        this.displayInfos.clear();
        // The search state stored under searchManager.key is removed from both maps of
        // searchManager.registry.
        SearchManager searchManager = this.searchManager;
        PasswordSearchHelper helper = searchManager.registry;
        ((HashMap) helper.payload).remove(searchManager.key);
        ((HashMap) helper.secondary).remove(searchManager.key);
        this.executor.release();
        this.refreshManager.clearReferences();

        TripleStateViewModel passkeyViewModel = this.passkeyViewModel;
        if (passkeyViewModel != null) {
            passkeyViewModel.thirdState.g(this);
        }

        DualStateViewModel passwordViewModel = this.passwordViewModel;
        if (passwordViewModel != null) {
            passwordViewModel.secondaryState.g(this);
            this.passwordViewModel.primaryState.g(this);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Because the source lists are emptied here, running updateAllPasswordView before new
        // loads arrive would produce an empty list.
        this.passwordList.clear();
        this.passkeyList.clear();
        // Pairs with the delegate.J call in onViewCreated and is given the same header layout.
        this.delegate.N(this.nestedHeaderLayout);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // In mode 1, home finishes the host activity and the item is reported as handled even when
        // there is no host. Other modes and other items go to the superclass.
        if (menuItem.getItemId() == android.R.id.home && this.mode == 1) {
            Activity host = this.Z();
            if (host != null) {
                host.finish();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    public final void openPasswordDetail(PasswordDisplayInfo info) {
        NavigationController navigator = NavigationController.getNavigator(this);
        // Without a navigator nothing opens.
        if (navigator != null) {
            Bundle agrs = new Bundle();
            agrs.putParcelable("password_item_detail", info);
            // Version 2 entries open RecentlyDeletedHostFragment with data id 8.
            // updateAllPasswordView gives that version to passkey-only items, and
            // PasswordDeleteListener gives it to items whose password was removed but whose
            // passkey remains. All other entries open PasswordDetailFragment with data id 7 and
            // source from_all. Theme mode 3 builds the request with false and 0; other modes use
            // true and 1.
            if (info.version == 2) {
                agrs.putInt("navigator_data_id", 8);
                agrs.putString("pass_key_item_data_type", "password_tag");
                if (this.themeMode == 3) {
                    NavigationRequest request = new NavigationRequest(-1, RecentlyDeletedHostFragment.class, agrs, false, 0);
                    navigator.setListener(request);
                } else {
                    NavigationRequest request = new NavigationRequest(-1, RecentlyDeletedHostFragment.class, agrs, true, 1);
                    navigator.setListener(request);
                }
            } else {
                agrs.putInt("navigator_data_id", 7);
                agrs.putString("password_item_from", "from_all");
                if (this.themeMode == 3) {
                    NavigationRequest request = new NavigationRequest(-1, PasswordDetailFragment.class, agrs, false, 0);
                    navigator.setListener(request);
                } else {
                    NavigationRequest request = new NavigationRequest(-1, PasswordDetailFragment.class, agrs, true, 1);
                    navigator.setListener(request);
                }
            }
        }
    }

    @Override
    public final void onItemDelete(BaseAccountInfo account) {
        // Called by searchResultView as its item click listener. The keyboard is hidden first,
        // then the tapped result opens through SearchManager; accounts of any other type are
        // ignored.
        InputMethodManager imm = ColorResolver.getSystemService(this.activity, InputMethodManager.class);
        imm.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        if (account instanceof PasswordDisplayInfo) {
            PasswordDisplayInfo displayInfo = (PasswordDisplayInfo) account;
            SearchManager.openPasswordDetail(this, displayInfo);
        } else if (account instanceof PasskeyDisplayInfo) {
            PasskeyDisplayInfo passkeyInfo = (PasskeyDisplayInfo) account;
            SearchManager.openPasskeyDetail(this, passkeyInfo);
        }
    }

    @Override
    public final void onApplyWindowInsets(Rect windowInsets) {
        super.onApplyWindowInsets(windowInsets);
        // Either view can still be null if insets arrive before onViewCreated. The list keeps its
        // other padding, and only the bottom follows the inset.
        if (this.recyclerView != null) {
            this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.recyclerView.getPaddingTop(), this.recyclerView.getPaddingRight(), windowInsets.bottom);
        }

        if (this.addButton != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.addButton.getLayoutParams();
            // The layout params must be FrameLayout's. Example: a dimension of 48 px and a bottom
            // inset of 24 px give a margin of 72 px; the cast truncates the float sum.
            layoutParams.bottomMargin = (int) (this.e0().getDimension(2131166180) + windowInsets.bottom);
            this.addButton.setLayoutParams(layoutParams);
        }
    }
}
