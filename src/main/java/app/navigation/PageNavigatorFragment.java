/*
 * Hosts one child fragment per page index from 0 to 5 in a single container, each tagged
 * "fragment_" plus its index. currentPage records the page on screen; F0 saves it under
 * "selected_page_position" and v0 restores it. showPage either reuses the tagged fragment for the
 * requested index, passing the bundle to its V0, or creates and adds a new one, and then sets the
 * action bar title for that index. V0 first runs a transaction on the outgoing fragment, ending
 * the password list's action mode when a selection is active, and then calls showPage with the new
 * arguments.
 */
package app.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i;

import app.cloudrequest.UiUtils;
import app.navigator.ActivityCallbacks;
import app.password.detail.AllPasswordsFragment;
import app.passkey.fragment.AllPasskeysHostFragment;
import app.passwords.list.RecentlyDeletedFragment;
import app.search.SearchActionModeCallback;
import security2.AllSecurityNormalFragment;
import app.state.SingleStateViewModel;
import app.stat.StatTrackerManager;
import app.totp2.TotpCaptchaPhoneFragment;
import app.wifi.WifiHostFragment;

import autofill2.TaggedValue;

import com.miui.passwords.ui.activity.PasswordSettingActivity;

import miuix.appcompat.app.z_2;
import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;

import passwords.ProviderUtils;

public class PageNavigatorFragment extends z_2 implements ActivityCallbacks {
    /**
     * Page index on screen, normally 0 to 5. It is also the fallback when a bundle has no
     * "navigator_arg_page".
     */
    public int currentPage;
    public FragmentManager fragmentManager;
    /**
     * Read only in V0. When true and the outgoing page is AllPasswordsFragment, its open action
     * mode is finished before the switch.
     */
    public boolean selectionActive;

    public PageNavigatorFragment() {
        this.currentPage = 0;
        this.selectionActive = false;
    }

    @Override
    public final void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        d0.F = 2131952141;
        int i = 0;
        SingleStateViewModel singleStateViewModel = (SingleStateViewModel) new TaggedValue(L0()).get(SingleStateViewModel.class);
        singleStateViewModel.state.d(this, new i(6, this));
        // Every later lookup and transaction in this class uses this same manager.
        this.fragmentManager = a0();
        // A first launch defaults to page 0, the AllPasswordsFragment page. After recreation the
        // index written by F0 is used.
        if (savedInstanceState != null) {
            i = savedInstanceState.getInt("selected_page_position");
        }
        this.currentPage = i;
    }

    @Override
    public final View V(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        return inflater.inflate(2131558498, viewgroup, false);
    }

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        View view2 = d0.E;
        if (view2 instanceof ActionBarOverlayLayout) {
            ((ActionBarOverlayLayout) view2).setCorrectNestedScrollMotionEventEnabled(true);
        }
        // The page is built here only on first creation. After recreation the index comes from the
        // state read in v0.
        if (savedInstanceState == null) {
            showPage(null);
        }
    }

    @Override
    public final void V0(Bundle bundle) {
        super.V0((Bundle) bundle.clone());
        // This is the outgoing page, looked up by the current index. It is null when nothing has
        // been added under that tag yet.
        z_2 fragment = (z_2) this.fragmentManager.C("fragment_" + this.currentPage);
        if (this.selectionActive && (fragment instanceof AllPasswordsFragment)) {
            AllPasswordsFragment allPasswordsFragment = (AllPasswordsFragment) fragment;
            SearchActionModeCallback searchActionModeCallback = allPasswordsFragment.searchActionCallback;
            // The callback and its action mode can each be null, and then nothing is ended. The
            // action mode exists only while a selection is open.
            if (searchActionModeCallback != null) {
                ActionMode actionMode = searchActionModeCallback.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                    SingleStateViewModel stateViewModel = allPasswordsFragment.notificationViewModel;
                    stateViewModel.state.h(Boolean.FALSE);
                }
            }
        }
        // The transaction on the outgoing fragment runs before showPage, so the old and new pages
        // are handled in that order.
        if (fragment != null) {
            FragmentManager fragmentManager = this.fragmentManager;
            fragmentManager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            transaction.i(fragment);
            transaction.e(true);
        }
        showPage(bundle);
    }

    /**
     * The bundle can be null, and then currentPage is shown again. For example, a bundle with
     * navigator_arg_page=3 and no fragment tagged "fragment_3" creates a WifiHostFragment. An
     * existing tagged fragment is reused and gets the same bundle through its V0.
     */
    public final void showPage(Bundle bundle) {
        int i = this.currentPage;
        if (bundle != null) {
            i = bundle.getInt("navigator_arg_page", i);
        }
        z_2 allPasswordsFragment = (z_2) this.fragmentManager.C("fragment_" + i);
        if (allPasswordsFragment != null) {
            FragmentManager fragmentManager = this.fragmentManager;
            fragmentManager.getClass();
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
            transaction.m(allPasswordsFragment);
            transaction.e(true);
            allPasswordsFragment.V0(bundle);
        } else {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                // An index outside 0 to 5 creates and adds no fragment.
                                if (i != 5) {
                                    allPasswordsFragment = null;
                                } else {
                                    allPasswordsFragment = new RecentlyDeletedFragment();
                                }
                            } else {
                                allPasswordsFragment = new AllSecurityNormalFragment();
                            }
                        } else {
                            allPasswordsFragment = new WifiHostFragment();
                        }
                    } else {
                        allPasswordsFragment = new TotpCaptchaPhoneFragment();
                    }
                } else {
                    allPasswordsFragment = new AllPasskeysHostFragment();
                }
            } else {
                allPasswordsFragment = new AllPasswordsFragment();
            }
            if (allPasswordsFragment != null) {
                FragmentManager fragmentManager2 = this.fragmentManager;
                fragmentManager2.getClass();
                androidx.fragment.app.a addTransaction = new androidx.fragment.app.a(fragmentManager2);
                addTransaction.c("main_fragment_back_statck");
                // Lookups elsewhere build the tag as "fragment_" + index, so this tag must produce
                // that same string for the page to be found again.
                addTransaction.g(2131362195, allPasswordsFragment, ProviderUtils.appendInt(i, "fragment_"), 1);
                addTransaction.e(false);
            }
        }
        // This is set even for an index outside 0 to 5. A later F0 then saves that index, and v0
        // restores it on recreation.
        this.currentPage = i;
        UiUtils actionBar = d0.getActionBar();
        if (actionBar != null) {
            // The action bar is reset before its title is chosen. For an index outside 0 to 5 no
            // title is set after the reset.
            actionBar.setChecked(true);
            actionBar.reset();
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i == 5) {
                                    String title = f0(2131886195);
                                    actionBar.setTitle(title);
                                }
                            } else {
                                String title = f0(2131886193);
                                actionBar.setTitle(title);
                            }
                        } else {
                            String title = f0(2131886197);
                            actionBar.setTitle(title);
                        }
                    } else {
                        String title = f0(2131886196);
                        actionBar.setTitle(title);
                    }
                } else {
                    String title = f0(2131886194);
                    actionBar.setTitle(title);
                }
            } else {
                String title = f0(2131886192);
                actionBar.setTitle(title);
            }
        }
        S0();
    }

    /**
     * Writes the key that v0 reads back, so the same page returns after recreation.
     */
    @Override
    public final void F0(Bundle bundle) {
        bundle.putInt("selected_page_position", this.currentPage);
    }

    @Override
    public final void U(MenuItem menuItem) {
        // Only this menu id is handled. It opens the settings activity and records a click through
        // StatTrackerManager; other items are ignored.
        if (menuItem.getItemId() == 2131361880) {
            R0(new Intent(b0(), PasswordSettingActivity.class));
            StatTrackerManager.getInstance().recordClick("PadContentFragment_Log", "setting", "1930.1.0.1.47143", null);
        }
    }
}
