/*
 * Reacts to one observed value in one of three ways, chosen by kind.
 * SecurityRecommendationFragment registers kind 0 on primaryState and kind 1 on secondaryState.
 * For both, a PasswordDisplayInfo's accountUuid selects a preference that is taken out of
 * recommendationCategory. Kind 0 also re-runs detection. Any other kind switches the QR scanner's
 * torch and flash button icon on a Boolean.
 */
package security2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.lifecycle.z_2;
import androidx.preference.Preference;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.QrCodeScanActivity;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import compat.ResourceUtils;

public final class RecommendationChangeListener implements z_2 {
  public final int kind;
  public final Object owner;

  public RecommendationChangeListener(int i, Object obj) {
    this.kind = i;
    this.owner = obj;
  }

  @Override
  public final void a(Object obj) {
    switch (this.kind) {
      default:
        {
          Boolean val1 = (Boolean) obj;
          int val2 = QrCodeScanActivity.DEFAULT_RESULT;
          QrCodeScanActivity qr = (QrCodeScanActivity)this.owner;
          qr.getClass();
          Drawable drawable;
          // True turns the torch on and shows the "on" icon; false turns it off and shows the
          // "off" icon.
          if (val1) {
            qr.barcodeView.a.setTorch(true);
            drawable = ResourceUtils.getDrawable(PasswordsApp.instance, R.drawable.lockscreen_flashlight_on);
            qr.flashButton.setBackground(drawable);
          } else {
            qr.barcodeView.a.setTorch(false);
            drawable = ResourceUtils.getDrawable(PasswordsApp.instance, R.drawable.lockscreen_flashlight_off);
            qr.flashButton.setBackground(drawable);
          }
          break;
        }

      case 0:
        {
          PasswordDisplayInfo detail = (PasswordDisplayInfo) obj;
          int val3 = SecurityRecommendationFragment.DEFAULT_KIND;
          SecurityRecommendationFragment fragment = (SecurityRecommendationFragment)this.owner;
          fragment.getClass();
          // A null entry is ignored entirely.
          if (detail != null) {
            String uuid = detail.accountUuid;
            // The lookup and the empty-state update need both a category and a non-empty uuid; a
            // null result from N(uuid) skips only the Q call.
            if (fragment.recommendationCategory != null && !TextUtils.isEmpty(uuid)) {
              Preference tck = fragment.recommendationCategory.N(uuid);
              if (tck != null) {
                fragment.recommendationCategory.Q(tck);
              }

              fragment.updateEmptyState();
            }

            // Detection re-runs for any non-null entry, even when its uuid is empty.
            fragment.refreshRecommendations();
          }
          break;
        }

      case 1:
        {
          PasswordDisplayInfo info = (PasswordDisplayInfo) obj;
          int val4 = SecurityRecommendationFragment.DEFAULT_KIND;
          SecurityRecommendationFragment fragc = (SecurityRecommendationFragment)this.owner;
          fragc.getClass();
          // Same as kind 0 but without refreshRecommendations.
          if (info != null) {
            String identifier = info.accountUuid;
            if (fragc.recommendationCategory != null && !TextUtils.isEmpty(identifier)) {
              Preference gm = fragc.recommendationCategory.N(identifier);
              if (gm != null) {
                fragc.recommendationCategory.Q(gm);
              }

              fragc.updateEmptyState();
            }
          }
        }
    }
  }
}
