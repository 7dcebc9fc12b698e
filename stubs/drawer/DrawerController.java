// Stand-in for a UI library merged callback class (invented name DrawerController; members as the app's code calls them).
package drawer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.autofill3.BaseDialog;
import app.totp.TotpHelper;
import app.totp2.TotpCaptchaPhoneFragment;
import app.ui3.SelectionListener;
import com.miui.passwords.ui.view.DetailItemTotpView;

/**
 * One small callback whose type picks what it does for its target:
 * 12 (TotpCaptchaPhoneFragment) hands a started scanner's result to the fragment;
 * 16 is the default accessibility delegate of a dropdown end icon;
 * 17 and 18 (drawer dialogs) hide the keyboard when the sheet starts moving;
 * 19, 20 and 21 (drawer dialogs with a list) let the sheet be dragged only while the finger moves
 * down; 25 (DetailItemTotpView) colours the one-time code by the seconds left and renews it when
 * a period ends. Other types only carry their target.
 */
public class DrawerController extends View.AccessibilityDelegate implements ActivityResultCallback, SelectionListener {
    public final int type;
    public final Object target;

    public DrawerController(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /** The sheet starts a transition. */
    public void start() {
        if ((type == 17 || type == 18) && target instanceof BaseDialog) {
            Object ref = ((BaseDialog) target).activityRef.get();
            if (ref instanceof Activity && ((Activity) ref).getWindow() != null) {
                Activity activity = (Activity) ref;
                View focused = activity.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }
    }

    /** The finger moves up (true) or down over a drawer dialog's list. */
    public void setDragDirection(boolean up) {
        if ((type == 19 || type == 20 || type == 21) && target instanceof BaseDialog) {
            ((BaseDialog) target).setDraggable(!up);
        }
    }

    /** A started activity returned: type 12 hands it to the fragment. */
    @Override
    public void onActivityResult(Object result) {
        if (type == 12 && result instanceof ActivityResult) {
            ((TotpCaptchaPhoneFragment) target).onScanResult((ActivityResult) result);
        }
    }

    /**
     * A one-time code's countdown changed style: more than 15 s left, 6 to 15 s, or 5 s and less
     * each have their colour; at the end of a period the code is renewed.
     */
    @Override
    public void onSelectionChanged(int remainingSec, boolean periodEnded) {
        if (type != 25) {
            return;
        }
        DetailItemTotpView view = (DetailItemTotpView) target;
        TextView captcha = view.captchaView;
        if (captcha == null) {
            return;
        }
        int colorRes;
        if (periodEnded || remainingSec > 15) {
            colorRes = 2131101926;
        } else if (remainingSec > 5) {
            colorRes = 2131101932;
        } else {
            colorRes = 2131101923;
        }
        captcha.setTextColor(view.getContext().getColor(colorRes));
        if (periodEnded && view.passwordDisplayInfo != null
                && TotpHelper.refreshCaptcha(view.passwordDisplayInfo.totpInfo)) {
            view.setCaptchaContent(view.passwordDisplayInfo.getFormattedTotp());
        }
    }
}
