/*
 * Updates SecurityRecommendationFragment's preference list in one of two ways, chosen by kind.
 * Kind 0, used as the fragment's refreshTask, adds preferences from infoList starting at index 0
 * and then updates the empty state. Any other kind prunes preferences whose entry is gone from
 * infoByKey or whose type has changed.
 */
package security2;

import android.text.TextUtils;

import androidx.preference.Preference;

import app.logging.PasswordsUtils;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

public final class RecommendationTask implements Runnable {

  public final SecurityRecommendationFragment fragment;
  public final int kind;

  public RecommendationTask(SecurityRecommendationFragment secure, int i) {
    this.kind = i;
    this.fragment = secure;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          this.fragment.addPreferencesFrom(
              this.fragment.infoList, 0);
          this.fragment.updateEmptyState();
          return;
        }

      default:
        {
          // Walks from the last child down to 0, so removing a child never shifts an index not yet
          // visited.
          for (int signum = this.fragment.recommendationCategory.X.size() - 1; signum >= 0; --signum) {
            Preference pref2 = (Preference)
                this.fragment.recommendationCategory.O(signum);
            String string = pref2.m;
            if (!TextUtils.isEmpty(string)) {
              PasswordDisplayInfo detail1 =
                  (PasswordDisplayInfo) this.fragment.infoByKey.get(string);
              // Entries no longer in infoByKey are removed.
              if (detail1 == null) {
                this.fragment.recommendationCategory.Q(pref2);
              } else {
                long leakCount = detail1.leakCount;
                int shownType = 2;
                // The current type is 0 if leakCount is positive, otherwise 1 if weakState is 1,
                // otherwise 2. For example, an order of 2005 shows type 1; if leakCount is now 3
                // the current type is 0, so the preference is removed.
                int currentType = leakCount > 0L ? 0 : detail1.weakState == 1 ? 1 : 2;

                // Order ranges: 1000s leaked, 2000s weak, otherwise the remaining type.
                int order = pref2.g;
                if (order >= 1000 && order < 2000) {
                  shownType = 0;
                } else if (order >= 2000 && order < 3000) {
                  shownType = 1;
                }

                // Removed keys are no longer in the shown-key set that addPreferencesFrom builds,
                // so its next pass can add them again under their new type.
                if (currentType != shownType) {
                  this.fragment.recommendationCategory.Q(pref2);
                  PasswordsUtils.logDebug("AllSecurityRecommendation",
                      "Type changed, remove old preference: " + string);
                }
              }
            }
          }
          return;
        }
    }
  }
}
