// Stand-in for a UI library app-picker click listener (invented name AppItemClickListener; members as the app's code calls them).
package picker;

import android.view.View;
import android.widget.RadioButton;

import app.search.SearchRecycleListAdapter;
import com.miui.passwords.datacenter.model.AppInfo;
import selection.SelectedItem;

/** Selects the clicked app row: its radio button is checked and the previous one unchecked. */
public class AppItemClickListener implements View.OnClickListener {
    public final SearchRecycleListAdapter adapter;
    public final AppViewHolder holder;
    public final int position;
    public final AppInfo appInfo;

    public AppItemClickListener(SearchRecycleListAdapter adapter, AppViewHolder holder, int position, AppInfo appInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        Object current = adapter.searchKey;
        if (current instanceof SelectedItem) {
            Object previous = ((SelectedItem) current).radio;
            if (previous instanceof RadioButton && previous != holder.radioButton) {
                ((RadioButton) previous).setChecked(false);
            }
        }
        holder.radioButton.setChecked(true);
        adapter.searchKey = new SelectedItem(position, holder.radioButton);
    }
}
