/*
 * Lets the user choose one app from a searchable list in a bottom sheet and returns the chosen
 * AppInfo. The constructor copies the given list, and onCreateView feeds it to a
 * SearchRecycleListAdapter. The adapter's searchKey holder tracks the selected position. The
 * confirm button starts enabled only if a position is already selected, and it clears isCanceled
 * before dismissing. Back and cancel dismiss with isCanceled still true, so createResult returns
 * null for them.
 */
package app.autofill3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.R;
import com.miui.passwords.datacenter.model.AppInfo;
import com.miui.passwords.ui.view.DrawerDialogSpringBackRecyclerView;

import java.util.ArrayList;

import miuix.appcompat.app.r_2;
import miuix.appcompat.widget.Button;
import miuix.springback.view.SpringBackLayout;

import app.bottomsheet.BottomSheetController;
import app.cloudrequest.UiUtils;
import app.drawer.DrawerController;
import app.passwords.security.SharedCallbackHandler;
import app.search.SearchRecycleListAdapter;
import app.state.ValueHolder;
import app.sync.Utils;

public final class AppPickerDialog extends BaseDialog {
    /**
     * The dialog's own list, so adding to or removing from the caller's list later does not change
     * what the picker shows.
     */
    public final ArrayList apps;
    public SearchRecycleListAdapter adapter;
    public DrawerDialogSpringBackRecyclerView recyclerView;
    public AppPickerDialog(r_2 activity, ArrayList tracker) {
        super(activity);
        this.apps = new ArrayList();
        this.apps.clear();
        this.apps.addAll(tracker);
    }
    @Override
    public final Object createResult() {
        // Null when canceled, or when onCreateView never created the adapter because the activity
        // was destroyed.
        if (isCanceled || adapter == null) {
            return null;
        }
        // A position of -1 means nothing is selected.
        int position = (Integer) ((ValueHolder) adapter.searchKey).value;
        // Example: a held value of 2 returns adapter.items.get(2); a value of -1 returns null.
        return position != -1 ? (AppInfo) adapter.items.get(position) : null;
    }
    @Override
    public final void applyResult(Object key) {
        AppInfo ai = (AppInfo) key;
    }
    @Override
    public final void onCreateView() {
        // Starts as canceled; only the confirm button (DialogClickListener mode 1) sets it false,
        // so any other way of closing gives no result.
        isCanceled = true;
        r_2 s2 = (r_2) activityRef.get();
        if (UiUtils.isActivityDestroyed(s2)) {
            return;
        }
        View view = LayoutInflater.from(s2).inflate(R.layout.layout_autofill_app_picker, null, false);
        setDraggable(true);
        ImageView back = (ImageView) view.findViewById(R.id.autofill_back);
        TextView title = (TextView) view.findViewById(R.id.autofill_title);
        Button confirm = (Button) view.findViewById(R.id.confirm_button);
        Button cancel = (Button) view.findViewById(R.id.cancel_button);
        SpringBackLayout spring = (SpringBackLayout) view.findViewById(R.id.app_picker_custom_search);
        recyclerView = (DrawerDialogSpringBackRecyclerView) view.findViewById(R.id.app_picker_scrollview);
        // Modes 0 and 2 only dismiss; mode 1 confirms first.
        back.setOnClickListener(new DialogClickListener(this, 0));
        back.setImageDrawable(Utils.getDrawable(s2, R.drawable.back));
        title.setText(R.string.adapter_empty_title);
        SharedCallbackHandler selectionCallback = new SharedCallbackHandler(this, 8, confirm);
        adapter = new SearchRecycleListAdapter(s2, selectionCallback);
        adapter.updateData(apps);
        recyclerView.setUpRecycler(s2, adapter, spring, new DrawerController(20, this));
        confirm.setOnClickListener(new DialogClickListener(this, 1));
        // Same lookup as createResult: confirm is enabled only if the holder already points at an
        // item.
        boolean hasSelection = false;
        if (adapter != null) {
            int position = (Integer) ((ValueHolder) adapter.searchKey).value;
            if ((position != -1 ? (AppInfo) adapter.items.get(position) : null) != null) {
                hasSelection = true;
            }
        }
        confirm.setEnabled(hasSelection);
        cancel.setOnClickListener(new DialogClickListener(this, 2));
        BottomSheetController bsc = this.delegate;
        bsc.setContent(view);
        bsc.getBehavior().D();
        bsc.getBehavior().F(3);
        bsc.getBehavior().l0 = true;
        bsc.getBehavior().B = true;
        bsc.getBehavior().k0 = true;
        bsc.getBehavior().C(true);
        bsc.show();
    }
}
