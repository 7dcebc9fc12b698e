/*
 * Routes one View.OnClickListener class to nine different click behaviours, chosen by the integer
 * kind fixed at construction, with target and payload cast to whatever types that branch expects.
 * The branches forward a tab click, set a navigation destination, open a deleted password or
 * passkey detail, pass a search item to a delete listener, complete a record-picking dialog, copy
 * a current code to the clipboard, and validate or unfocus an add-password dialog. Each kind must
 * be paired with a matching target and payload, because a mismatch shows up only as a
 * ClassCastException when the view is clicked.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.navigator.NavigationController;
import app.feature.TaggedHandler;
import app.navitem.NavItem;
import app.drasatia.CallbackBridge;
import app.passwords.list.PasswordListAdapter;
import app.passwords.list.RecentlyDeletedFragment;
import app.credentialtype.BaseAccountInfo;
import app.credentialtype.PasswordRecord;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.search.SearchResultView;
import host.WrappedHost;
import app.search.SearchRecycleListAdapter;
import app.search.OnItemDeleteListener;
import app.autofill3.AccountListDialog;
import app.autofill3.TotpDialog;
import app.autofill3.AutofillAddPasswordDialog;
import app.async.PasswordSearchHelper;
import secureservice.PwdLeakManager;
import app.totp2.TotpCaptchaPhoneFragment;
import app.totp.list.TotpCaptchaListAdapter;
import app.cloudrequest.UiUtils;
import app.content.ColorResolver;
import app.util.ClipboardUtils;

import miuix.miuixbasewidget.widget.FilterSortView2;

/**
 * Click listener whose action depends on {@code kind}.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value outside 0 to 7 falls to the default branch, which only
     * clears focus in an add-password dialog.
     */
    public final int kind;
    /**
     * Object the branch acts on, such as an adapter, a tab or a dialog; its expected type depends
     * entirely on kind.
     */
    public final Object target;
    /**
     * Per-click data such as the clicked list item or a wrapped listener; every case from 0 to 7
     * casts it to its own type, and the default branch ignores it.
     */
    public final Object payload;

    public DispatchingClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The whole click is delegated to the static helper, which gets the tab, the
                // wrapped listener taken from payload and the clicked view.
                FilterSortView2.TabView.a((FilterSortView2.TabView) this.target, (View.OnClickListener) this.payload, v);
                break;
            case 1:
                TaggedHandler holder = (TaggedHandler) this.target;
                ((NavigationController) holder.payload).setListener(((NavItem) this.payload).destination);
                break;
            case 2:
                CallbackBridge bridge = (CallbackBridge) ((PasswordListAdapter) this.target).source;
                BaseAccountInfo info = (BaseAccountInfo) this.payload;
                if (info instanceof PasswordDisplayInfo) {
                    PasswordDisplayInfo passwordInfo = (PasswordDisplayInfo) info;
                    RecentlyDeletedFragment fragment = (RecentlyDeletedFragment) bridge.delegate;
                    // The other selection field is cleared first, so after either branch exactly
                    // one of selectedPasskey and selectedPassword is non-null.
                    fragment.selectedPasskey = null;
                    fragment.selectedPassword = passwordInfo;
                    fragment.openPasswordDetail(passwordInfo);
                } else if (info instanceof PasskeyDisplayInfo) {
                    PasskeyDisplayInfo passkeyInfo = (PasskeyDisplayInfo) info;
                    RecentlyDeletedFragment fragment2 = (RecentlyDeletedFragment) bridge.delegate;
                    fragment2.selectedPasskey = passkeyInfo;
                    fragment2.selectedPassword = null;
                    fragment2.openPasskeyDetail(passkeyInfo);
                }
                break;
            case 3:
                OnItemDeleteListener deleteListener = ((SearchResultView) ((WrappedHost) ((SearchRecycleListAdapter) this.target).listener).delegate).searchItemClickListener;
                // The search view's listener may be unset, in which case the click is silently
                // dropped.
                if (deleteListener != null) {
                    deleteListener.onItemDelete((BaseAccountInfo) this.payload);
                }
                break;
            case 4:
                PasswordSearchHelper listenerHelper = (PasswordSearchHelper) ((PasswordListAdapter) this.target).source;
                AccountListDialog dialog = (AccountListDialog) listenerHelper.secondary;
                PasswordRecord record = (PasswordRecord) this.payload;
                // Both fields are set before dismiss, so they already hold the pick by the time
                // the dialog closes.
                dialog.isCanceled = false;
                dialog.selectedRecord = record;
                dialog.dismiss();
                break;
            case 5:
                WrappedHost wrapper = ((TotpCaptchaListAdapter) this.target).host;
                PasswordDisplayInfo passwordDisplayInfo = (PasswordDisplayInfo) this.payload;
                // The current code is passed as both of the first two text arguments.
                String captcha = passwordDisplayInfo.getDynamicCaptcha();
                TotpCaptchaPhoneFragment outerFragment = (TotpCaptchaPhoneFragment) wrapper.delegate;
                ClipboardUtils.copy(outerFragment.activity, captcha, captcha, outerFragment.f0(2131886280), outerFragment.host);
                break;
            case 6:
                PwdLeakManager wrapperHelper = (PwdLeakManager) ((PasswordListAdapter) this.target).source;
                TotpDialog totpDialog = (TotpDialog) wrapperHelper.secondary;
                // Same pick-then-dismiss order as case 4; only the route from the adapter source
                // to the dialog differs.
                totpDialog.isCanceled = false;
                totpDialog.selectedRecord = (PasswordRecord) this.payload;
                totpDialog.dismiss();
                break;
            case 7:
                AutofillAddPasswordDialog autofillDialog = (AutofillAddPasswordDialog) this.target;
                // Each field is checked independently rather than stopping at the first gap, so
                // every empty field is flagged at once: with an empty label and password, both of
                // those shake and recolour their hints while the account field is left alone.
                boolean labelEmpty = TextUtils.isEmpty(autofillDialog.label);
                miuix.appcompat.app.r_2 context = (miuix.appcompat.app.r_2) this.payload;
                if (labelEmpty) {
                    UiUtils.shakeHorizontally(autofillDialog.labelEdit);
                    autofillDialog.labelEdit.setHintTextColor(ColorResolver.resolveColor(context, 2131099676));
                }
                boolean accountEmpty = TextUtils.isEmpty(autofillDialog.account);
                if (accountEmpty) {
                    UiUtils.shakeHorizontally(autofillDialog.accountEdit);
                    autofillDialog.accountEdit.setHintTextColor(ColorResolver.resolveColor(context, 2131099676));
                }
                boolean passwordEmpty = TextUtils.isEmpty(autofillDialog.password);
                if (passwordEmpty) {
                    UiUtils.shakeHorizontally(autofillDialog.passwordEdit);
                    autofillDialog.passwordEdit.setHintTextColor(ColorResolver.resolveColor(context, 2131099676));
                }
                // The dialog is closed as accepted only when all three fields are non-empty;
                // otherwise it stays open for correction.
                if (!labelEmpty && !accountEmpty && !passwordEmpty) {
                    autofillDialog.isCanceled = false;
                    autofillDialog.dismiss();
                }
                break;
            default:
                AutofillAddPasswordDialog addPasswordDialog = (AutofillAddPasswordDialog) this.target;
                // The dialog's dataHolder may be null, in which case this click does nothing.
                if (addPasswordDialog.dataHolder != null) {
                    addPasswordDialog.dataHolder.clearFocus();
                }
                break;
        }
    }
}
