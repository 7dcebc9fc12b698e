/*
 * Shows recently deleted passwords and passkeys in one list. loadItems asks for both lists
 * asynchronously. Each load callback stores its list in a shared AtomicReference, then rebuilds
 * displayItems through mergeItems and updateAdapter, so the list is drawn once per arriving list.
 * Observers on the activity's StatusViewModel remove items as they are purged. In theme mode 3 the
 * selection fields decide which detail is reopened. onDestroyView drops pending handler work and
 * the observers.
 */
package app.passwords.list;

import app.drasatia.CallbackBridge;

import autofill2.LongMapper;
import autofill2.TaggedValue;

import app.navigator.NavigationController;
import app.state.StatusViewModel;
import app.cloudrequest.UiUtils;
import app.actionsheet.InsetsPaddingListener;
import app.passwords.security.SharedCallbackHandler;
import app.password.util.PasswordHelper;
import app.stat.StatTrackerManager;
import app.main.ThemedActivity;
import app.ui.animation.TaskRunner;
import app.credential4.CredentialDataManager2;
import app.navigation.NavigationRequest;
import widget.cardgroup.CardGroupDecoration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.m0_2;

import com.google.android.material.datepicker.n_2;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import miuix.appcompat.app.r_2;
import miuix.miuixbasewidget.widget.MessageView;
import miuix.nestedheader.widget.NestedHeaderLayout;
import miuix.recyclerview.widget.RecyclerView;
import miuix.springback.view.SpringBackLayout;

public class RecentlyDeletedFragment extends ThemedActivity {
    /**
     * Evaluated once, when the class loads, by checking whether that file exists.
     */
    public static final boolean isBrivatorMember = new File("/data/system/brivator_member_daily").exists();
    public r_2 activity;
    public NestedHeaderLayout nestedHeaderLayout;
    public SpringBackLayout springBackLayout;
    public SpringBackLayout contentLayout;
    public RecyclerView recyclerView;
    public PasswordListAdapter adapter;
    public PasskeyDisplayInfo selectedPasskey;
    public PasswordDisplayInfo selectedPassword;
    public StatusViewModel viewModel;
    /**
     * Cleared and refilled in place by mergeItems, then copied and sorted by updateAdapter.
     */
    public volatile ArrayList displayItems = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * loadItems posts this 3000 ms later. Either load callback removes it, and onDestroyView
     * clears it with all other handler work.
     */
    public final TaskRunner refreshRunnable = new TaskRunner(25, this);

    /**
     * Passwords are added first, then passkeys, with accountUuid deduplication where the first one
     * wins. A passkey with a linked passwordInfo is skipped because its password already
     * represents it. For example, passwords [A] and passkeys [A, B linked, C] give [A, C].
     */
    public static void mergeItems(RecentlyDeletedFragment recentlyDeletedFragment, List list, List list2) {
        recentlyDeletedFragment.getClass();
        if (list == null) {
            list = new ArrayList();
        }
        if (list2 == null) {
            list2 = new ArrayList();
        }
        recentlyDeletedFragment.displayItems.clear();
        HashSet hashSet = new HashSet();
        for (PasswordDisplayInfo passwordDisplayInfo : (List<PasswordDisplayInfo>) list) {
            String str = passwordDisplayInfo.accountUuid;
            if (!hashSet.contains(str)) {
                recentlyDeletedFragment.displayItems.add(passwordDisplayInfo);
                hashSet.add(str);
            }
        }
        for (PasskeyDisplayInfo passkeyDisplayInfo : (List<PasskeyDisplayInfo>) list2) {
            String str2 = passkeyDisplayInfo.accountUuid;
            if (!hashSet.contains(str2) && passkeyDisplayInfo.passwordInfo == null) {
                recentlyDeletedFragment.displayItems.add(passkeyDisplayInfo);
                hashSet.add(str2);
            }
        }
    }

    /**
     * Sorts a copy of displayItems descending by the long key that LongMapper(1) extracts. It then
     * replaces the adapter's items in place and refreshes the empty state.
     */
    public static void updateAdapter(RecentlyDeletedFragment recentlyDeletedFragment) {
        PasswordListAdapter passwordListAdapter = recentlyDeletedFragment.adapter;
        ArrayList arrayList = recentlyDeletedFragment.displayItems;
        ArrayList arrayList2 = (ArrayList) passwordListAdapter.items;
        arrayList2.clear();
        // requireNonNullElse guards against a null list. The copy means sorting never reorders
        // displayItems itself.
        ArrayList arrayList3 = new ArrayList(Objects.requireNonNullElse(arrayList, Collections.emptyList()));
        arrayList3.sort(Comparator.comparingLong(new LongMapper(1)).reversed());
        arrayList2.addAll(arrayList3);
        passwordListAdapter.e();
        recentlyDeletedFragment.updateEmptyState();
    }

    @Override
    public final void onPause() {
        super.onPause();
        StatTrackerManager.getInstance().recordExpose("AllRecentlyDeletedFragment", "1930.13.0.1.47171", null);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        X0(true);
        DeletedItemObserver passkeyObserver = new DeletedItemObserver(this, 0);
        // The passkey observer is registered on statusState and the password observer on
        // detailState. onDestroyView removes both for this owner.
        this.viewModel.statusState.d(this, passkeyObserver);
        this.viewModel.detailState.d(this, new DeletedItemObserver(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558500, viewGroup, false);
        X0(true);
        this.nestedHeaderLayout = (NestedHeaderLayout) inflate.findViewById(2131362490);
        this.d0.J(this.nestedHeaderLayout);
        this.springBackLayout = (SpringBackLayout) inflate.findViewById(2131362623);
        this.springBackLayout.k();
        this.contentLayout = (SpringBackLayout) inflate.findViewById(2131362660);
        this.recyclerView = (RecyclerView) inflate.findViewById(2131362625);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131362624);
        UiUtils actionBar = this.d0.getActionBar();
        if (actionBar != null) {
            actionBar.setExpanded(NavigationController.getNavigatorType(this) == 1);
            actionBar.reset();
            actionBar.setTitle(getString(2131886314));
        }
        // 1 is LinearLayoutManager's vertical orientation.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setSpringEnabled(true);
        if (recyclerView.getItemAnimator() != null) {
            ((m0_2) recyclerView.getItemAnimator()).g = false;
            recyclerView.getItemAnimator().d = 200L;
        }
        this.adapter = new PasswordListAdapter(this.activity, new CallbackBridge(this));
        // Loading also runs from onActivityCreated. Each call posts refreshRunnable again, and
        // removeCallbacks in the load callbacks drops every pending post of it.
        loadItems();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.h(new CardGroupDecoration(this.activity));
        relativeLayout.setOnApplyWindowInsetsListener(new InsetsPaddingListener(1, this));
        MessageView messageView = (MessageView) inflate.findViewById(2131362375);
        n_2 clickListener = new n_2(4, this);
        messageView.setOnMessageViewEndIconClickListener(new SharedCallbackHandler(clickListener, 2, messageView));
        messageView.setOnClickListener(clickListener);
        // The message shows the expiry period in days, formatted from
        // PasswordHelper.getExpireDays().
        messageView.setMessage(String.format(getString(2131886784), new Object[]{Integer.valueOf(PasswordHelper.getExpireDays())}));
        // Only on a fresh creation in mode 3. After a restore, onActivityCreated decides what to
        // reopen.
        if (bundle == null && this.themeMode == 3) {
            openDefaultContent();
        }
        return inflate;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        loadItems();
        // In theme mode 3 the passkey detail is reopened first, then the password detail. After a
        // restore, default content is shown when neither is selected.
        if (this.themeMode == 3) {
            PasskeyDisplayInfo passkeyDisplayInfo = this.selectedPasskey;
            if (passkeyDisplayInfo != null) {
                openPasskeyDetail(passkeyDisplayInfo);
                return;
            }
            PasswordDisplayInfo passwordDisplayInfo = this.selectedPassword;
            if (passwordDisplayInfo != null) {
                openPasswordDetail(passwordDisplayInfo);
            } else if (bundle != null) {
                openDefaultContent();
            }
        }
    }

    /**
     * Does nothing when no navigator is found. The bundle's "passkey_tag" is read back by
     * PurgeConfirmListener to choose which LiveData to notify. The boolean is true only in theme
     * mode 4.
     */
    public final void openPasskeyDetail(PasskeyDisplayInfo passkeyDisplayInfo) {
        NavigationController navigator = NavigationController.getNavigator(this);
        if (navigator != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("navigator_data_id", 12);
            bundle.putParcelable("deleted_item_detail", passkeyDisplayInfo);
            bundle.putString("deleted_item_tag", "passkey_tag");
            boolean z = true;
            if (this.themeMode != 4) {
                z = false;
            }
            navigator.setListener(new NavigationRequest(-1, RecentlyDeletedHostFragment.class, bundle, z, 0));
        }
    }

    /**
     * Mirrors openPasskeyDetail but tags the item "password_tag", which routes its purge notice to
     * detailState.
     */
    public final void openPasswordDetail(PasswordDisplayInfo passwordDisplayInfo) {
        NavigationController navigator = NavigationController.getNavigator(this);
        if (navigator != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("navigator_data_id", 12);
            bundle.putParcelable("deleted_item_detail", passwordDisplayInfo);
            bundle.putString("deleted_item_tag", "password_tag");
            boolean z = true;
            if (this.themeMode != 4) {
                z = false;
            }
            navigator.setListener(new NavigationRequest(-1, RecentlyDeletedHostFragment.class, bundle, z, 0));
        }
    }

    /**
     * Each call creates fresh references, so results from an earlier load cannot mix into this
     * one. The references are passed in opposite order, so each callback receives the password and
     * passkey slots it expects. The two fetches differ only in the selector, 2 or 4.
     */
    public final void loadItems() {
        AtomicReference atomicReference = new AtomicReference();
        AtomicReference atomicReference2 = new AtomicReference();
        CredentialDataManager2.instance.fetchPasskeyDisplayData(this.activity, new PasswordsLoadCallback(this, atomicReference, atomicReference2), 2);
        CredentialDataManager2.instance.fetchPasskeyDisplayData(this.activity, new PasskeysLoadCallback(this, atomicReference2, atomicReference), 4);
        this.handler.postDelayed(this.refreshRunnable, 3000L);
    }

    public final void updateEmptyState() {
        // 0 is View.VISIBLE and 8 is View.GONE. The content layout shows only when the adapter has
        // items.
        if (((ArrayList) this.adapter.items).size() != 0) {
            this.contentLayout.setVisibility(0);
            this.springBackLayout.i();
            return;
        }
        this.contentLayout.setVisibility(8);
        this.springBackLayout.k();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to r_2, so attaching to any other kind of activity throws
        // ClassCastException.
        this.activity = (r_2) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = (StatusViewModel) new TaggedValue(requireActivity()).get(StatusViewModel.class);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.d0.N(this.nestedHeaderLayout);
        // Passing null removes every pending callback, including any refreshRunnable posts that
        // are still queued.
        this.handler.removeCallbacksAndMessages(null);
        // Starts a password fetch with no callback and the selector 0.
        CredentialDataManager2.instance.resetAndFetchPasswords(this.activity, null, 0);
        StatusViewModel statusViewModel = this.viewModel;
        // Guards against a view model that was never assigned before the observers are removed.
        if (statusViewModel != null) {
            statusViewModel.statusState.g(this);
            this.viewModel.detailState.g(this);
        }
    }

}
