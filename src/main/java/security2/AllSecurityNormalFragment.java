/*
 * Builds the password security center screen by inflating a layout and placing one
 * SecurityRecommendationFragment into its frame container. The child is found by its tag or
 * created and added, and it is always given a back-reference to this screen through
 * parentFragment. A DualStateViewModel is fetched in v0, and its secondaryState is observed until
 * y0. V0 refreshes the child's recommendations. Depending on h0, V0 also opens either a pending
 * password detail or the default content. Password details open through NavigationController with
 * a PasswordDetailFragment request.
 */
package security2;

import autofill2.TaggedValue;

import app.cloudrequest.UiUtils;
import app.credential2.IntentUtils;
import app.main.ThemedActivity;
import app.navigator.NavigationController;
import app.password.detail.PasswordDetailFragment;
import app.state.DualStateViewModel;
import app.stat.StatTrackerManager;

import navigation.NavigationRequest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

public class AllSecurityNormalFragment extends ThemedActivity {
  /**
   * The child list, set in V from the fragment manager's tag lookup or from a new instance; every
   * assignment also sets its parentFragment to this screen.
   */
  public SecurityRecommendationFragment recommendationFragment;
  /**
   * When non-null and h0 is 3, V0 opens this entry's detail instead of the default content.
   */
  public PasswordDisplayInfo pendingInfo;
  public DualStateViewModel viewModel;
  public FragmentManager fragmentManager;
  /**
   * Navigator type read in v0; a value of 1 makes the home menu item finish the screen.
   */
  public int pageMode;

  @Override
  public final void E0() {
    super.E0();
    StatTrackerManager.getInstance()
        .recordExpose("AllSecurityNormalFragment_TAG", "1930.12.0.1.47170", null);
  }

  @Override
  public final boolean U0(MenuItem item) {
    int itemId = item.getItemId();
    // Only the home item in page mode 1 is handled here; every other item, and home in any other
    // mode, goes to super.
    if (itemId == android.R.id.home
        && this.pageMode == 1) {
      Activity activity = Z();
      // The activity from Z() is null-checked, but the item counts as handled either way.
      if (activity != null) activity.finish();
      return true;
    } else {
      return super.U0(item);
    }
  }

  @Override
  public final View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_password_1, container, false);
    RelativeLayout rlSecurityRecommendationTitleHolder =
        view.findViewById(R.id.rl_security_recommendation_title_holder);
    view.findViewById(R.id.layout_fram_container);
    this.fragmentManager = a0();

    // On a fresh start the child is reused if one is tagged already, otherwise it is added, and
    // the default content opens. With saved state, only the back-reference is re-linked and no
    // transaction or default content runs.
    if (savedInstanceState == null) {
      s_2 existing =
          this.fragmentManager.C("AllSecurityRecommendationFragment");
      if (existing != null) {
        recommendationFragment = (SecurityRecommendationFragment) existing;
        recommendationFragment.parentFragment = this;
        FragmentManager fragmentManager = this.fragmentManager;
        fragmentManager.getClass();
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
        transaction.m(existing);
        transaction.e(true);
      } else {
        recommendationFragment = new SecurityRecommendationFragment();
        recommendationFragment.parentFragment = this;
        FragmentManager fragmentManager = this.fragmentManager;
        fragmentManager.getClass();
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
        // Adds the fragment under the same tag that both lookups use, so a later pass finds it
        // instead of adding a second copy.
        transaction.k(
            R.id.layout_fram_container,
            recommendationFragment,
            "AllSecurityRecommendationFragment");
        transaction.e(true);
      }
      openDefaultContent();
    } else {
      s_2 existing =
          this.fragmentManager.C("AllSecurityRecommendationFragment");
      if (existing != null) {
        recommendationFragment = (SecurityRecommendationFragment) existing;
        recommendationFragment.parentFragment = this;
      }
    }

    // The action bar is configured only when present: its expanded state comes from
    // IntentUtils.isModeOneOrFour, and its title is the security center label.
    UiUtils actionBar = d0.getActionBar();
    if (actionBar != null) {
      NavigationController.getNavigatorType(this);
      actionBar.setExpanded(IntentUtils.isModeOneOrFour(this));
      actionBar.reset();
      actionBar.setTitle(f0(R.string.label_password_security_center));
    }

    X0(true);
    return view;
  }

  @Override
  public final void V0(Bundle savedInstanceState) {
    super.V0(savedInstanceState);
    // Recommendations are refreshed on every V0 call, not only on the first.
    if (recommendationFragment != null) {
      recommendationFragment.refreshRecommendations();
    }

    // When h0 is 3, a pending entry takes priority over the default content.
    if (h0 == 3) {
      if (this.pendingInfo != null) {
        openPasswordDetail(this.pendingInfo);
      } else {
        openDefaultContent();
      }
    }
  }

  @Override
  public final void v0(Bundle savedInstanceState) {
    super.v0(savedInstanceState);
    this.pageMode = NavigationController.getNavigatorType(this);
    // The view model is obtained the same way SecurityRecommendationFragment.v0 obtains it.
    this.viewModel = (DualStateViewModel)
        new TaggedValue(L0())
            .get(DualStateViewModel.class);
    // Registered with this screen as owner; y0 makes the matching call with g(this).
    this.viewModel.secondaryState.d(
        this,
        new androidx.fragment.app.i(3, this));
  }

  public final void openPasswordDetail(PasswordDisplayInfo info) {
    NavigationController navigator = NavigationController.getNavigator(this);
    // Without a navigator, the request is dropped silently.
    if (navigator != null) {
      Bundle args = new Bundle();
      args.putInt("navigator_data_id", 7);
      args.putString("password_item_from", "from_security");
      args.putParcelable("password_item_detail", info);
      // The last flag is true only when h0 is 4. The request is built with -1 as its first
      // argument and 0 as its last.
      boolean finishOnEntry = h0 == 4;
      NavigationRequest request =
          new NavigationRequest(-1, PasswordDetailFragment.class, args, finishOnEntry, 0);
      navigator.setListener(request);
    }
  }

  @Override
  public final void y0() {
    super.y0();
    // Guarded because viewModel stays null if v0 never ran.
    if (this.viewModel != null) {
      this.viewModel.secondaryState.g(this);
    }
  }
}
