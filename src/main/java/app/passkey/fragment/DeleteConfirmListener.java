/*
 * Handles a dialog click for RecentlyDeletedItemFragment, choosing its action by mode. Mode 0 asks
 * CredentialDataManager to delete the passkey by passkeyId. On success it may call Q() on the
 * host's d0(), publishes the item to the view-model state that matches dataType, and removes the
 * item from every search result adapter cached by the activity. On failure it logs and passes an
 * error string to FutureCallback.copyToClipboard. Any other mode calls invalidate on
 * deleteCallback.
 */
package app.passkey.fragment;

import android.content.DialogInterface;
import android.util.Log;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.search.SearchResultView;

import java.util.Iterator;
import java.util.Map;

import app.format.annotations.FutureCallback;
import app.credential4.CredentialDataManager;
import app.credential2.IntentUtils;
import app.async.PasswordSearchHelper;
import app.search.SearchManager;
import app.state.TripleStateViewModel;
import app.host.ConfigContainer;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RecentlyDeletedItemFragment fragment;

    public DeleteConfirmListener(RecentlyDeletedItemFragment fragment, int mode) {
       this.mode = mode;
      this.fragment = fragment;
   }

    /**
     * The which argument is ignored; only mode selects the action.
     */
    public final void onClick(DialogInterface dialog, int which) {
      RecentlyDeletedItemFragment current;
      switch (this.mode) {
         case 0:
              int zero = RecentlyDeletedItemFragment.ZERO;
              if (CredentialDataManager.getInstance(this.fragment.M0()).deletePasskeyField(this.fragment.passkeyId)) {
                 RecentlyDeletedHostFragment hostFragment = this.fragment.hostFragment;
                 // Q() is called on d0() only when a host exists and IntentUtils reports mode
                 // three or mode one for it.
                 if (hostFragment != null && (IntentUtils.isModeThree(hostFragment) || IntentUtils.isModeOne(hostFragment))) {
                     hostFragment.d0().Q();
                 }

                  // "passkey_tag" publishes passkeyInfo to secondState, which AllPasskeysFragment
                  // and its host observe; "password_tag" publishes passwordInfo to thirdState.
                  if (this.fragment.dataType.equals("passkey_tag")) {
                      TripleStateViewModel model = this.fragment.viewModel;
                      PasskeyDisplayInfo info = this.fragment.passkeyInfo;
                      model.secondState.h(info);
                  }

                  if (this.fragment.dataType.equals("password_tag")) {
                      TripleStateViewModel model = this.fragment.viewModel;
                      PasswordDisplayInfo pass = this.fragment.passwordInfo;
                      model.thirdState.h(pass);
                  }

                   PasswordMainActivity activity = (PasswordMainActivity)this.fragment.pageCallback;
                   PasswordSearchHelper dataCache = activity.dataCache;
                   // passkeyInfo is used for both data types because loadDisplayInfo fills it in
                   // either case, building it from the password item when needed.
                   PasskeyDisplayInfo passkeyInfo = this.fragment.passkeyInfo;
                   Map map = (Map)dataCache.secondary;
                   Iterator iterator = map.values().iterator();
                   // Walks every SearchManager in the cache's secondary map, so each open search
                   // result list drops the deleted item.
                   while(iterator.hasNext()) {
                       SearchManager searchManager = (SearchManager)iterator.next();
                       SearchResultView resultView = (SearchResultView)searchManager.callback;
                       resultView.adapter.deleteData(passkeyInfo);
                   }
                  ConfigContainer.ConfigHolder.register();
              } else {
                  Log.e("RecentlyDeletedItemFragment", "recently delete encrypted password failed");
                   current = this.fragment;
                   // The same resolved string is passed as all three text arguments.
                   String message = current.f0(2131886727);
                  FutureCallback.copyToClipboard(this.fragment.M0(), message, message, message, this.fragment.deleteCallback);
              }
              return;
         default:
              this.fragment.deleteCallback.invalidate();
      }
   }
}
