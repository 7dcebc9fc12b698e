/*
 * Clickable text span that opens a bottom sheet of security information for a header preference it
 * holds only weakly. The first click builds the sheet, its content view and a
 * SecurityInfoFragment, and stores them on the preference; later clicks reuse that sheet. Each
 * show resets the preference's Counts record, and a click statistic is recorded even when the
 * preference is gone. updateDrawState draws the link in the given color with no underline or
 * shadow.
 */
package app.ui3;

import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Q_2;

import app.bottomsheet.BottomSheetController;
import callback.SecurityInfoCallback;
import com.miui.passwords.ui.view.SecurityHeaderPreference;
import lambda.IndexedLambda;
import app.talvonia.leak.Counts;
import app.util.log.Logger2;
import securityinfo.SecurityInfoFragment;
import app.stat.StatTrackerManager;

import java.lang.ref.WeakReference;

import miuix.appcompat.app.r_2;
import miuix.bottomsheet.BottomSheetBehavior;

public final class SecurityLearnMoreSpan extends ClickableSpan {
    public final WeakReference<SecurityHeaderPreference> preferenceRef;
    public final int color;

    public SecurityLearnMoreSpan(int color, SecurityHeaderPreference target) {
        this.color = color;
        this.preferenceRef = new WeakReference<>(target);
    }

    @Override
    public void onClick(View widget) {
        // If the preference has been collected, nothing is shown, but the click is still recorded
        // below.
        SecurityHeaderPreference self = this.preferenceRef.get();
        if (self != null) {
            BottomSheetController stateHolder;
            // The security info sheet is built once and reused on later clicks
            if (self.stateHolder == null) {
                // The host comes from the preference's weak reference. If it is gone, no sheet is
                // built, stateHolder stays null and only an error is logged.
                r_2 activity = (r_2) self.hostRef.get();
                if (activity == null) {
                    stateHolder = null;
                } else {
                    self.stateHolder = new BottomSheetController(activity);
                    View contentView = LayoutInflater.from(self.a_2).inflate(2131558814, null);
                    self.stateHolder.setContent(contentView);
                    BottomSheetBehavior behavior = self.stateHolder.getBehavior();
                    behavior.D();
                    behavior.F(3);
                    behavior.l0 = true;
                    behavior.B = true;
                    behavior.k0 = true;
                    behavior.C(true);
                    behavior.C_3 = false;
                    FrameLayout container = contentView.findViewById(2131362195);
                    SecurityInfoFragment fragment = new SecurityInfoFragment();
                    Q_2 fragmentManager = activity.b0();
                    androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                    // The fragment is added into the inflated container through a transaction on
                    // the host's fragment manager before its listener is attached.
                    transaction.k(container.getId(), fragment, null);
                    transaction.e(false);
                    fragment.listener = new SecurityInfoCallback(self);
                    self.stateHolder.dismissListener = new IndexedLambda(19, self);
                    // The new sheet is cached on the preference, so this whole block runs only
                    // while self.stateHolder is null.
                    stateHolder = self.stateHolder;
                }
            } else {
                stateHolder = self.stateHolder;
            }
            if (stateHolder == null) {
                Logger2.error("showSecurityInfo", "activity is null");
            } else {
                // The same F(3) call is made on each show, including for a reused sheet.
                stateHolder.getBehavior().F(3);
                stateHolder.show();
                // The Counts record is created lazily once and then reused across shows.
                if (self.dataSource == null) {
                    self.dataSource = new Counts();
                }
                Counts counts = self.dataSource;
                counts.cached = -1L;
                counts.pending = 0L;
                // Each show leaves pending at 0 and cached at the elapsed-realtime clock of the
                // moment the sheet was shown.
                counts.cached = SystemClock.elapsedRealtime();
            }
        }

        StatTrackerManager.getInstance().recordClick(
                "SecurityHeaderPreference", "learn_more", "1930.15.0.1.47177", null);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.color);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
