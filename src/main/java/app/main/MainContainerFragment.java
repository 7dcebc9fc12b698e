/*
 * Hosts the main password screen: a nested header with a search field, an add button, a container
 * that holds PasswordContainerFragment, and a search result view that starts hidden. v0 creates
 * syncManager, passwordController and searchHelper, and it reads mainHost, which t0 sets from the
 * attached context, so t0 has to run first. V builds the views, hands them to the two click
 * listeners and registers the header layout. E0 restarts the controller and re-queries search
 * data. D0 releases the controller. y0 unregisters the header and drops this screen's entries from
 * the search registry.
 */
package app.main;

import app.navigation.NavigationRequest;
import app.navigator.ActivityCallbacks;
import app.navigator.ListenerHolder;
import app.navigator.NavigationController;
import actionmode.ActionModeHost;
import app.async.AnalyticsEventSink;
import app.async.PasswordSearchHelper;
import app.credential.task.PasswordController;
import app.credentialtype.BaseAccountInfo;
import app.holder.HoldingReference;
import app.host.ConfigHolder;
import mainhost.MainHost;
import app.password.detail.AllPasswordsFragment;
import app.search.OnItemDeleteListener;
import app.search.SearchManager;
import app.stat.StatTrackerManager;
import app.util.ColorResolver;
import app.credential4.CredentialDataManager;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.X_2;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.search.SearchResultView;

import java.util.HashMap;

import miuix.appcompat.app.z_2;
import miuix.appcompat.internal.app.widget.o_2;
import miuix.miuixbasewidget.widget.FloatingActionButton;
import miuix.nestedheader.widget.NestedHeaderLayout;

public class MainContainerFragment extends z_2 implements ActivityCallbacks, OnItemDeleteListener {

    public MainHost mainHost;
    public ActionModeHost activityHost;
    public PasswordContainerFragment passwordContainerFragment;
    public FragmentManager fragmentManager;
    public PasswordController passwordController;
    /**
     * Created in v0. The add-button listener uses it, and y0 calls clearReferences on it.
     */
    public CredentialDataManager syncManager;
    public View headerView;
    public TextView searchHintView;
    public FloatingActionButton addButton;
    public NestedHeaderLayout headerLayout;
    public FrameLayout container;
    public SearchResultView searchResultView;
    public PasswordMainActivity activity;
    /**
     * Created in v0 over the activity's dataCache with the key "from_main_search". y0 removes that
     * key from both of its registry maps.
     */
    public SearchManager searchHelper;

    @Override
    public final void D0() {
        this.G = true;
        PasswordController passwordController = this.passwordController;
        if (passwordController != null) {
            passwordController.release();
        }
    }

    @Override
    public final void E0() {
        super.E0();
        PasswordController passwordController = this.passwordController;
        if (passwordController != null) {
            passwordController.start(new HoldingReference(16, this));
        }
        this.searchHelper.queryData(M0());
        ConfigHolder.instance.refresh();
    }

    @Override
    public final void I0(View view, Bundle bundle) {
        super.I0(view, bundle);
        NavigationController navigator = NavigationController.getNavigator(this);
        // Navigator index 3 is the same mode in which PasswordContainerFragment opens
        // AllPasswordsFragment in the secondary pane. Only in that mode does this fragment take
        // over back presses.
        if (navigator.getCurrentIndex() == 3) {
            ListenerHolder callback = new ListenerHolder(4, this, false);
            t_2 onBackPressedDispatcher = L0().e();
            X_2 lifecycleOwner = this.V;
            if (lifecycleOwner == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
            }
            // Ties the callback to the view's lifecycle owner V. This throws when no view exists
            // yet or the view has been destroyed.
            onBackPressedDispatcher.a(lifecycleOwner, callback);
        }
    }

    @Override
    public final void J0(Bundle bundle) {
        this.G = true;
        if (this.searchHintView != null) {
            this.searchHintView.setText("");
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        // Only a change from 1 to 3 reacts. If the secondary pane has no fragment tagged
        // "miuix.secondaryContent", this opens AllPasswordsFragment with navigator_data_id 0, the
        // same request PasswordContainerFragment makes.
        if (i == 1 && i2 == 3) {
            NavigationController navigator = NavigationController.getNavigator(this);
            if (navigator.withTag("miuix.secondaryContent").getFragmentManager().C("miuix.secondaryContent") == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("navigator_data_id", 0);
                navigator.setListener(new NavigationRequest(-1, AllPasswordsFragment.class, bundle, true, 0));
            }
        }
    }

    @Override
    public final View V(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(2131558491, viewGroup, false);
        this.addButton = (FloatingActionButton) view.findViewById(2131362252);
        this.fragmentManager = a0();
        // A null bundle means first creation, so the child fragment is added here. On restore the
        // fragment manager brings it back and this field is not assigned here.
        if (bundle == null) {
            this.passwordContainerFragment = new PasswordContainerFragment();
            FragmentManager fragmentManager = this.fragmentManager;
            fragmentManager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            transaction.c("MainContainerFragment");
            transaction.k(2131362198, this.passwordContainerFragment, null);
            transaction.e(false);
        }
        this.addButton.setOnClickListener(new MainClickListener(this, 0));
        this.container = (FrameLayout) view.findViewById(2131362198);
        this.searchResultView = (SearchResultView) view.findViewById(2131361904);
        // 8 is View.GONE, so the search results are hidden at start.
        this.searchResultView.setVisibility(8);
        this.searchResultView.setFragment(this);
        // The fragment itself is the listener, so a tapped search result arrives in onItemDelete.
        this.searchResultView.setOnSearchItemClickListener(this);
        this.headerLayout = (NestedHeaderLayout) view.findViewById(2131362490);
        this.headerView = this.headerLayout.getHeaderView();
        this.searchHintView = (TextView) this.headerView.findViewById(android.R.id.input);
        TextView textView = this.searchHintView;
        // The header click listener (action 1) is attached only if the header contains a view with
        // android.R.id.input.
        if (textView != null) {
            textView.setHint(f0(2131886750));
            this.headerView.setOnClickListener(new MainClickListener(this, 1));
        }
        NestedHeaderLayout m0 = this.headerLayout;
        d0.J(m0);
        SearchManager helper = this.searchHelper;
        // The callback is set before queryData so the query's results have a view to go to.
        helper.callback = this.searchResultView;
        helper.queryData(M0());
        miuix.appcompat.app.c_2 actionBar = d0.getActionBar();
        // The settings icon is added only when an action bar exists and already has a title.
        if (actionBar != null && ((o_2) actionBar).h.getTitle() != null) {
            ImageView imageView = new ImageView(b0());
            actionBar.r(false);
            actionBar.v(true);
            actionBar.u();
            imageView.setImageResource(2131232037);
            imageView.setContentDescription(f0(2131886837));
            ((o_2) actionBar).h.setEndView(imageView);
            actionBar.y(f0(2131886463));
            imageView.setOnClickListener(new SettingClickListener(this));
        }
        return view;
    }

    @Override
    public final void c(Rect rect) {
        super.c(rect);
        // Keep the add button above the bottom inset
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.addButton.getLayoutParams();
        layoutParams.bottomMargin = (int) (e0().getDimension(2131166180) + rect.bottom);
        this.addButton.setLayoutParams(layoutParams);
    }

    @Override
    public final void t0(Context context) {
        super.t0(context);
        this.activity = (PasswordMainActivity) context;
        this.activityHost = (ActionModeHost) context;
        this.mainHost = (MainHost) context;
    }

    @Override
    public final void onItemDelete(BaseAccountInfo accountInfo) {
        InputMethodManager service = ColorResolver.getSystemService(this.activity, InputMethodManager.class);
        service.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        if (accountInfo instanceof PasswordDisplayInfo) {
            SearchManager helper = this.searchHelper;
            helper.getClass();
            SearchManager.openPasswordDetail(this, (PasswordDisplayInfo) accountInfo);
        } else if (accountInfo instanceof PasskeyDisplayInfo) {
            SearchManager helper = this.searchHelper;
            helper.getClass();
            SearchManager.openPasskeyDetail(this, (PasskeyDisplayInfo) accountInfo);
        }
        StatTrackerManager sTM = StatTrackerManager.getInstance();
        AnalyticsEventSink tracker = (AnalyticsEventSink) sTM.tracker;
        String entryType = (String) sTM.entryType;
        tracker.getClass();
        HashMap hashMap = new HashMap<>();
        hashMap.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        tracker.track("search", "1930.1.0.1.47148", hashMap);
    }

    @Override
    public final void v0(Bundle bundle) {
        super.v0(bundle);
        d0.F = 2131952141;
        this.syncManager = new CredentialDataManager(this.activityHost);
        this.passwordController = new PasswordController();
        // Casting mainHost to PasswordMainActivity relies on t0 having stored the attached
        // activity.
        this.searchHelper = new SearchManager(((PasswordMainActivity) this.mainHost).dataCache, "from_main_search");
    }

    @Override
    public final void y0() {
        super.y0();
        NestedHeaderLayout m0 = this.headerLayout;
        d0.N(m0);
        this.syncManager.clearReferences();
        SearchManager helper = this.searchHelper;
        PasswordSearchHelper sh = helper.registry;
        ((HashMap<?, ?>) sh.payload).remove(helper.key);
        ((HashMap<?, ?>) sh.secondary).remove(helper.key);
    }
}
