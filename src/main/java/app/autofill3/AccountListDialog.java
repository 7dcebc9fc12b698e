/*
 * Shows a bottom-sheet list of stored passwords for the user to pick one for autofill, split by
 * filterKey and filterValue. onCreateView builds the view and the list adapter, then calls
 * refreshList. refreshList shows the cached password map at once and starts a fetch;
 * PasswordListLoadCallback later replaces the list data with the fetched map. The loading flag,
 * shared with that callback, stops a second fetch from starting while one is still running.
 * createResult hands back selectedRecord unless the dialog was canceled.
 */
package app.autofill3;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.ui.view.DrawerDialogSpringBackRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import miuix.appcompat.app.r_2;
import miuix.springback.view.SpringBackLayout;

import actionmode.ActionModeHost;
import app.async.PasswordSearchHelper;
import app.autofill2.FillResponseBuilder;
import app.bottomsheet.BottomSheetController;
import app.cloudrequest.UiUtils;
import app.credential4.CredentialDataManager2;
import app.drawer.DrawerController;
import app.passwords.list.PasswordListAdapter;
import app.credentialtype.PasswordRecord;

public final class AccountListDialog extends BaseDialog {
    /**
     * Returned by createResult when the dialog is not canceled, so a dialog closed without a
     * selection returns null.
     */
    public PasswordRecord selectedRecord;
    /**
     * True from the start of a fetch in refreshList until PasswordListLoadCallback clears it;
     * while it is true, refreshList returns without doing anything.
     */
    public boolean loading;
    public DrawerDialogSpringBackRecyclerView recyclerView;
    public PasswordListAdapter adapter;
    /**
     * Together with filterValue, passed to FillResponseBuilder.partitionPasswordRecords to split
     * records into the adapter's two lists, both for the cached copy and for the fetched map.
     */
    public String filterKey;
    public String filterValue;

    public AccountListDialog(r_2 activity) {
        super(activity);
    }

    @Override
    public final Object createResult() {
        return isCanceled ? null : selectedRecord;
    }

    @Override
    public final void applyResult(Object result) {
        PasswordRecord record = (PasswordRecord) result;
    }

    @Override
    public final void onCreateView() {
        // The activity is held weakly; if it is gone or destroyed, the dialog builds nothing and
        // is never shown.
        r_2 se = (r_2) activityRef.get();
        if (UiUtils.isActivityDestroyed(se)) { return; }
        View view = LayoutInflater.from(se).inflate(R.layout.layout_autofill_account_list, null, false);
        setDraggable(true);
        // Throws ClassCastException if the activity does not implement ActionModeHost.
        ActionModeHost host = (ActionModeHost) se;
        ImageView backButton = (ImageView) view.findViewById(R.id.autofill_back);
        TextView title = (TextView) view.findViewById(R.id.autofill_title);
        SpringBackLayout springBack = (SpringBackLayout) view.findViewById(R.id.autofill_search);
        recyclerView = (DrawerDialogSpringBackRecyclerView) view.findViewById(R.id.autofill_scrollview);
        backButton.setOnClickListener(new com.google.android.material.datepicker.n_2(13, this));
        title.setText(R.string.autofill_choose_password);
        PasswordSearchHelper callback = new PasswordSearchHelper();
        callback.secondary = this;
        callback.payload = host;
        PasswordListAdapter adapter = new PasswordListAdapter(se, callback);
        this.adapter = adapter;
        // Called only after the adapter field is set, because refreshList returns early while
        // adapter is null.
        refreshList();
        recyclerView.setUpRecycler(se, adapter, springBack, new DrawerController(19, this));
        BottomSheetController delegate = this.delegate;
        delegate.setContent(view);
        // Same bottom-sheet behavior setup as the other autofill dialogs, applied before show.
        delegate.getBehavior().D();
        delegate.getBehavior().F(3);
        delegate.getBehavior().l0 = true;
        delegate.getBehavior().B = true;
        delegate.getBehavior().k0 = true;
        delegate.getBehavior().C(true);
        delegate.show();
    }

    public final void refreshList() {
        // Skips when onCreateView has not created the adapter yet, for example because the
        // activity was destroyed.
        if (adapter == null) {
            return;
        }
        if (loading) {
            return;
        }
        CredentialDataManager2 manager = CredentialDataManager2.instance;
        // Snapshot read before the fetch is started, so what the list shows right away comes from
        // data already held.
        HashMap passwordMap = manager.getPasswordMapCopy(1);
        // Set before the fetch call, so a callback that runs synchronously can clear it without
        // being overwritten afterwards.
        loading = true;
        manager.resetAndFetchPasswords(PasswordsApp.context, new PasswordListLoadCallback(this), 1);
        // Show the cached copy now; the callback refreshes it once loading finishes.
        Pair partitioned = FillResponseBuilder.partitionPasswordRecords(filterKey, filterValue, passwordMap);
        adapter.setData((ArrayList) partitioned.first, (ArrayList) partitioned.second);
    }
}
