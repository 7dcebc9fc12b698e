/*
 * Lists password recommendations as preferences, one per PasswordDisplayInfo. Entries are
 * deduplicated by accountUuid across infoByKey and infoList. addPreferencesFrom adds them 12 at a
 * time, one pass every 8 ms on the main looper. Each entry's order value is offset by 1000, 2000
 * or 3000 by type, and RecommendationTask later uses that offset to prune entries.
 * refreshRecommendations hands a PasswordController for this fragment to
 * SecurityAnalyzer.startDetection. View-model observers remove entries as they change. y0 drops
 * queued passes and clears all data.
 */
package security2;

import autofill2.TaggedValue;

import app.credential.task.PasswordController;
import app.preference.card.BasePreferenceFragment;
import app.passwords.security.SharedCallbackHandler;
import app.state.DualStateViewModel;

import com.xiaomi.continuity.channel.CallbackRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.v_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.security.CustomStylePreference;

import compat.ColorResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import miuix.springback.view.SpringBackLayout;

public class SecurityRecommendationFragment extends BasePreferenceFragment {
  public static final int DEFAULT_KIND;

  static {
    DEFAULT_KIND = 0;
  }

  /**
   * Maps accountUuid to its entry; RecommendationTask uses it to find entries that have
   * disappeared.
   */
  public final HashMap infoByKey = new HashMap();
  /**
   * Entries in insertion order; an entry's index here becomes its order within its type block.
   */
  public final ArrayList infoList = new ArrayList();
  public AllSecurityNormalFragment parentFragment;
  public volatile HashMap analysisMap = new HashMap();
  public volatile List analysisList = new ArrayList();
  public volatile ArrayList pendingInfos = new ArrayList();
  /**
   * Carries the chunked passes; y0 clears it.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final RecommendationTask refreshTask = new RecommendationTask(this, 0);
  public DualStateViewModel viewModel;
  public v_2 hostActivity;
  public PreferenceCategory recommendationCategory;
  public FrameLayout emptyView;
  public SpringBackLayout springBackLayout;

  @Override
  public final void E0() {
    G = true;
    // Detection re-runs each time E0 is called.
    this.refreshRecommendations();
  }

  @Override
  public final void V0(String rootKey) {
    S0(R.xml.prefer_all_security_recommendation);
  }

  public final void addInfo(PasswordDisplayInfo info) {
    // A null entry or an empty uuid is ignored, and a duplicate uuid keeps the first entry. For
    // example, adding A, B, then A again leaves [A, B].
    if (info != null && !TextUtils.isEmpty(info.accountUuid)) {
      String key = info.accountUuid;
      HashMap map = this.infoByKey;
      if (!map.containsKey(key)) {
        map.put(key, info);
        this.infoList.add(info);
      }
    }
  }

  public final void addPreferencesFrom(ArrayList list, int idx) {
    // When idx reaches the list size this branch ends the chunk chain; it also handles a missing
    // category or an empty list.
    if (this.recommendationCategory != null && !list.isEmpty() && idx < list.size()) {
      // Uuids already shown are collected first, so no entry is added twice.
      HashSet shownKeys = new HashSet();
      if (this.recommendationCategory != null) {
        for (int i = 0; i < this.recommendationCategory.X.size(); ++i) {
          Preference pref = this.recommendationCategory.O(i);
          if (!TextUtils.isEmpty(pref.m)) {
            shownKeys.add(pref.m);
          }
        }
      }

      // Adds at most 12 entries per pass; the rest is posted as the next chunk.
      int endIdx = Math.min(idx + 12, list.size());
      for (PasswordDisplayInfo info : (List<PasswordDisplayInfo>) list.subList(idx, endIdx)) {
        String uuid = info.accountUuid;
        if (!TextUtils.isEmpty(uuid) && !shownKeys.contains(uuid)) {
          // The order offset (1000 leaked, 2000 weak, 3000 other) encodes the entry type.
          int pos = this.infoList.indexOf(info);
          Preference pref;
          // Without a host activity, no preference is built and every entry is skipped.
          if (this.hostActivity == null) {
            pref = null;
          } else if (info.leakCount > 0) {
            CustomStylePreference item = new CustomStylePreference(hostActivity);
            pos += 1000;
            item.F(pos);
            item.E(info.accountUuid);
            item.D(info.loadIcon());
            item.H(info.label);
            SpannableString txt = new SpannableString((CharSequence) this.hostActivity.getString(R.string.label_password_leaked));
            // The leaked label is colored fg_error across its full length.
            txt.setSpan(new ForegroundColorSpan(ColorResolver.getColor(this.hostActivity, R.color.fg_error)), 0, txt.length(), 33);
            item.G(txt);
            pref = item;
          } else if (info.weakState == 1) {
            CustomStylePreference item = new CustomStylePreference(hostActivity);
            pos += 2000;
            item.F(pos);
            item.E(info.accountUuid);
            item.D(info.loadIcon());
            item.H(info.label);
            item.G(hostActivity.getString(R.string.label_password_weak));
            pref = item;
          } else {
            CustomStylePreference customStylePreference = new CustomStylePreference(hostActivity);
            pos += 3000;
            customStylePreference.F(pos);
            customStylePreference.E(info.accountUuid);
            customStylePreference.D(info.loadIcon());
            customStylePreference.H(info.label);
            customStylePreference.G(this.hostActivity.getString(R.string.label_should_change));
            pref = customStylePreference;
          }

          if (pref == null) {
            continue;
          }

          pref.f = new SharedCallbackHandler(this, 3, uuid);
          this.recommendationCategory.M(pref);
          // Recording the uuid also skips any later duplicate within the same pass.
          shownKeys.add(uuid);
        }
      }

      // The next chunk runs 8 ms later through CallbackRunnable kind 5, starting at endIdx.
      this.mainHandler.postDelayed(new CallbackRunnable(this, list, endIdx, 5), 8L);
    } else {
      this.updateEmptyState();
    }
  }

  public final void refreshRecommendations() {
    SecurityAnalyzer analyzer = SecurityAnalyzer.getInstance(b0());
    analyzer.startDetection(new PasswordController(this));
  }

  public final void updateEmptyState() {
    PreferenceGroup group = this.recommendationCategory;
    // Empty means there is no category or it has no children.
    boolean isEmpty = (group == null || group.X.size() == 0);
    if (this.emptyView != null) {
      // emptyView holds the preference list view that x0 adds into it, so it is hidden when there
      // are no entries.
      if (isEmpty) {
        this.emptyView.setVisibility(View.GONE);
      } else {
        this.emptyView.setVisibility(View.VISIBLE);
      }
    }

    if (this.springBackLayout != null) {
      // k() is used when the list is empty and i() otherwise, matching the calls x0 makes.
      if (isEmpty) {
        this.springBackLayout.k();
      } else {
        this.springBackLayout.i();
      }
    }
  }

  @Override
  public final void v0(Bundle savedInstanceState) {
    super.v0(savedInstanceState);
    this.viewModel = (DualStateViewModel)
        (new TaggedValue(L0()))
            .get(DualStateViewModel.class);
    // Kind 0 removes an entry and re-runs detection; kind 1 only removes the entry.
    this.viewModel.primaryState.d(
        L0(),
        new RecommendationChangeListener(0, this));
    this.viewModel.secondaryState.d(
        L0(),
        new RecommendationChangeListener(1, this));
    // The host activity must be set before addPreferencesFrom can build any preference.
    this.hostActivity = Z();
    this.recommendationCategory =
        (PreferenceCategory) T0("all_security_recommendation_category");
    // Detection also starts here, in addition to each E0 call.
    this.refreshRecommendations();
  }

  @Override
  public final View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View parent = inflater.inflate(R.layout.layout_security_recommendation, container, false);
    if (parent != null) {
      this.emptyView = parent.findViewById(R.id.layout_empty_recommendations_container);
      this.springBackLayout = parent.findViewById(R.id.spring_back_layout);
    }

    if (this.emptyView != null) {
      // The preference list's own view is nested inside the emptyView container.
      View view = super.x0(inflater, container, savedInstanceState);
      this.emptyView.addView(view);
    }

    if (this.springBackLayout != null) {
      springBackLayout.k();
    }

    // When infoList already holds entries, i() overrides the k() call just above.
    if (!this.infoList.isEmpty()) {
      springBackLayout.i();
    }
    // The base view is used if inflation returned null.
    return parent != null ? parent : super.x0(inflater, container, savedInstanceState);
  }

  @Override
  public final void y0() {
    G = true;
    // Queued chunk passes are dropped before the lists are cleared, so no pass reads cleared data.
    this.mainHandler.removeCallbacksAndMessages(null);
    this.infoList.clear();
    this.infoByKey.clear();
  }
}
