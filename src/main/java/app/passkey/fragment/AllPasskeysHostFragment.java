/*
 * Hosts AllPasskeysFragment inside a container view and handles navigation to a passkey's detail
 * page. V builds the container, reuses a child tagged "AllPasskeysFragment" when the fragment
 * manager already holds one or adds a new one, and sets the child's host back-reference. V0
 * requests passkey data again for the child and, when themeMode is 3, opens pendingInfo or the
 * default content. openDetail packs a passkey into a Bundle and passes a NavigationRequest for
 * RecentlyDeletedHostFragment to the navigator. v0 observes both view-model states, and y0 calls
 * g(this) on both.
 */
package app.passkey.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;

import app.main.ThemedActivity;
import app.state.TripleStateViewModel;
import app.cloudrequest.UiUtils;
import app.credential2.IntentUtils;
import app.navigator.NavigationController;
import autofill2.TaggedValue;
import app.credential4.CredentialDataManager2;
import app.navigation.NavigationRequest;

public class AllPasskeysHostFragment extends ThemedActivity {

    public AllPasskeysFragment passkeysFragment;
    public FragmentManager fragmentManager;
    public TripleStateViewModel viewModel;
    public int navigationMode;
    public PasskeyDisplayInfo pendingInfo;

   /**
    * Forwards E0 to the child, so the child's expose event, with its pageStatus, is recorded
    * whenever the host's E0 runs.
    */
   @Override
    public void E0() {
        super.E0();
        AllPasskeysFragment fragment = passkeysFragment;
        if (fragment != null) {
            fragment.E0();
        }
    }

    /**
     * The home item finishes the activity only when navigationMode, read in v0, is 1; every other
     * case falls through to super.
     */
    @Override
    public boolean U0(MenuItem item) {
        if (item.getItemId() == android.R.id.home && this.navigationMode == 1) {
            Activity activity = Z();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return super.U0(item);
    }

    @Override
    public View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_container, container, false);
        fragmentManager = a0();
        AllPasskeysFragment existingFragment;
        // The tag "AllPasskeysFragment" is used in both branches, so a later lookup with C finds
        // the child created here.
        if (savedInstanceState == null) {
            existingFragment = (AllPasskeysFragment) fragmentManager.C("AllPasskeysFragment");
            if (existingFragment != null) {
                passkeysFragment = existingFragment;
                passkeysFragment.host = this;
                FragmentManager fm = fragmentManager;
                androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);
                tx.m(existingFragment);
                tx.e(true);
            } else {
                passkeysFragment = new AllPasskeysFragment();
                passkeysFragment.host = this;
                FragmentManager fm = fragmentManager;
                androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);
                tx.k(R.id.fragment_content, passkeysFragment, "AllPasskeysFragment");
                tx.e(true);
            }
            // The default content is opened only when there is no saved state.
            openDefaultContent();
        } else {
            // With saved state no transaction is built; if no tagged child is found,
            // passkeysFragment keeps its earlier value.
            existingFragment = (AllPasskeysFragment) fragmentManager.C("AllPasskeysFragment");
            if (existingFragment != null) {
                passkeysFragment = existingFragment;
                passkeysFragment.host = this;
            }
        }

        UiUtils actionBarOneHand = d0.getActionBar();
        if (actionBarOneHand != null) {
            // The action bar is expanded only when IntentUtils.isModeOneOrFour holds.
            boolean isOneHandMode = IntentUtils.isModeOneOrFour(this);
            actionBarOneHand.setExpanded(isOneHandMode);
            actionBarOneHand.setChecked(true);
            actionBarOneHand.reset();
            actionBarOneHand.setTitle(f0(R.string.passkeys_detail_name));
        }
        X0(true);
        return view;
    }

    @Override
    public void V0(Bundle savedInstanceState) {
        super.V0(savedInstanceState);
        AllPasskeysFragment fragment = passkeysFragment;
        if (fragment != null) {
            fragment.initBackgroundThread();
            fragment.pageStatus = "loading";
            CredentialDataManager2.instance
                    .fetchPasskeyDisplayData(fragment.context, new PasskeyListCallback(0,fragment), 3);
        }
        // Only themeMode 3 opens content here: pendingInfo when it is set, otherwise the default
        // content.
        if (this.themeMode == 3) {
            PasskeyDisplayInfo info = this.pendingInfo;
            if (info != null) {
                this.openDetail(info);
            } else {
                this.openDefaultContent();
            }
        }
    }

    /**
     * Returns silently when there is no navigator. RecentlyDeletedItemFragment.loadDisplayInfo
     * reads these bundle keys, and "passkey_tag" makes it read "password_item_detail" as a
     * PasskeyDisplayInfo. needToFinish is true only when themeMode is 4.
     */
    public void openDetail(PasskeyDisplayInfo info) {
        NavigationController navigator = NavigationController.getNavigator(this);
        if (navigator == null) {
            return;
        }
        Bundle navigationData = new Bundle();
        navigationData.putInt("navigator_data_id", 8);
        navigationData.putString("pass_key_item_data_type", "passkey_tag");
        navigationData.putParcelable("password_item_detail", info);
        boolean needToFinish = (this.themeMode == 4);
        NavigationRequest request = new NavigationRequest(8, RecentlyDeletedHostFragment.class, navigationData, needToFinish, 0);
         navigator.setListener(request);
    }

    /**
     * Stores the navigator type that U0 checks. firstState is observed by PasskeysObserver, which
     * only casts the value it receives.
     */
    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        this.navigationMode = NavigationController.getNavigatorType(this);
        TaggedValue provider = new TaggedValue(this.L0());
        this.viewModel = (TripleStateViewModel) provider.get(TripleStateViewModel.class);
        PasskeysObserver listObserver = new PasskeysObserver();
        this.viewModel.firstState.d(this, listObserver);
        androidx.fragment.app.i observer2 = new androidx.fragment.app.i(2, this);
        this.viewModel.secondState.d(this, observer2);
    }

    /**
     * Pairs with v0, calling g(this) on both states that v0 observed.
     */
    @Override
    public void y0() {
        super.y0();
        TripleStateViewModel vm = viewModel;
        if (vm != null) {
            vm.firstState.g(this);
            vm.secondState.g(this);
        }
    }

}
