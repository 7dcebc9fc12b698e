/*
 * Adapter for a single card group that works in one of two modes, fixed by the constructor used.
 * Mode 0 lists account entries as search results: it binds the icon and subtitle, highlights the
 * search key inside the title and sends clicks to the wrapped host, and deleteData removes one
 * entry. Mode 1 lists apps with radio buttons for a single choice; updateData sorts new data and
 * puts a fixed header item first. The untyped searchKey and listener fields change meaning with
 * the mode, so calling a method that belongs to the other mode fails on a cast.
 */
package app.search;

import app.ui.callbacks.DispatchingClickListener;

import widget.cardgroup.CardGroupAdapter;

import app.credential4.DeepLinkMigrator;

import app.credentialtype.BaseAccountInfo;

import host.WrappedHost;

import app.logging.PasswordsUtils;

import app.password.util.PasswordHelper;

import picker.AppItemClickListener;
import picker.AppViewHolder;

import app.passwords.security.SharedCallbackHandler;

import selection.SelectedItem;

import sorting.SortComparator;

import text.StringUtils;

import app.cloudrequest.UiUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.i0_2;

import com.miui.passwords.datacenter.model.AppInfo;

import java.util.ArrayList;
import java.util.Comparator;

import miuix.appcompat.app.r_2;

public final class SearchRecycleListAdapter extends CardGroupAdapter {
    /**
     * Rows in display order; both modes index it directly by adapter position.
     */
    public final ArrayList items;
    public final Context context;
    /**
     * A String query in mode 0 and a SelectedItem in mode 1; in mode 0 it starts null, so nothing
     * is highlighted until it is set.
     */
    public Object searchKey;
    public final Object listener;
    public final int mode;

    // Constructor for mode 0
    public SearchRecycleListAdapter(Context context, WrappedHost listener) {
        super();
        mode = 0;
        items = new ArrayList();
        this.context = context;
        this.listener = listener;
    }

    // Constructor for mode 1
    public SearchRecycleListAdapter(r_2 context, SharedCallbackHandler listener) {
        super();
        mode = 1;
        items = new ArrayList();
        this.context = context;
        this.listener = listener;
        // Position -1 matches no row, so no radio button starts checked.
        searchKey = new SelectedItem(-1, null);
    }

    @Override
    public final int b() {
        switch (mode) {
            case 0: {
                ArrayList list = items;
                return list.size();
            }
            default: {
                ArrayList list = items;
                return list.size();
            }
        }
    }

    @Override
    public final void g(i0_2 holder, int position) {
        switch (mode) {
            case 0: {
                ResultViewHolder vh = (ResultViewHolder) holder;
                super.g(vh, position);
                BaseAccountInfo item = (BaseAccountInfo) items.get(position);
                WrappedHost wrappedHost = (WrappedHost) listener;
                // Click handling is attached only when a host was supplied.
                if (wrappedHost != null) {
                    View itemView = vh.a;
                    itemView.setClickable(true);
                    itemView.setLongClickable(true);
                    itemView.setOnClickListener(new DispatchingClickListener(this, 3, item));
                }
                Drawable drawable = item.getIcon();
                vh.icon.setImageDrawable(drawable);
                String account = item.getSubtitle();
                TextView summary = vh.summary;
                summary.setText(account);
                String name = item.getTitle();
                // Binding stops without highlighting when the title or the key is empty.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (TextUtils.isEmpty((String) searchKey)) {
                    return;
                }
                SpannableString span = new SpannableString(name);
                String lowerName = name.toLowerCase();
                String lowerKey = ((String) searchKey).toLowerCase();
                // The match is found case-insensitively, and the end comes from the key's own
                // length. Example: title "My GitHub" with key "git" gives start 3 and end 6,
                // coloring "Git". An absent key gives -1, which fails the range check below.
                int start = lowerName.indexOf(lowerKey);
                int end = start + ((String) searchKey).length();
                int len = span.length();
                if (end >= start && start <= len && end <= len && start >= 0 && end >= 0) {
                    ForegroundColorSpan fgSpan = new ForegroundColorSpan(this.context.getColor(2131099684));
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                    // not colored.
                    span.setSpan(fgSpan, start, end, 33);
                    TextView title = vh.title;
                    title.setText(span);
                } else {
                    // Out-of-range positions are logged with their numbers instead of throwing
                    // from setSpan.
                    StringBuilder sb = StringUtils.buildMessage("onBindViewHolder: illegal range, start = ", start, ", end = ", end, ", len = ");
                    sb.append(len);
                    String msg = sb.toString();
                    PasswordsUtils.logError("SearchRecycleListAdapter", msg);
                }
                return;
            }
            default: {
                AppViewHolder itemHolder = (AppViewHolder) holder;
                super.g(itemHolder, position);
                ArrayList list = this.items;
                Object obj = null;
                // A position of -1 yields no item, and the null check below ends the bind.
                if (position != -1) {
                    obj = list.get(position);
                }
                AppInfo appInfo = (AppInfo) obj;
                if (appInfo == null) {
                    return;
                }
                String appName = appInfo.name;
                Drawable d;
                // Row 0 is the header item that updateData inserts, so it gets a scaled default
                // icon sized from two dimension resources instead of a generated avatar.
                if (position == 0) {
                    Drawable baseDrawable = DeepLinkMigrator.getDefaultIcon();
                    Context ctx = this.context;
                    r_2 activity = (r_2) ctx;
                    Resources res = activity.getResources();
                    int width = res.getDimensionPixelSize(2131167026);
                    Resources res2 = activity.getResources();
                    int height = res2.getDimensionPixelSize(2131167025);
                    d = UiUtils.scaleDrawable(activity, baseDrawable, width, height);
                } else {
                    d = PasswordHelper.createDefaultAvatar(appName, appInfo.packageName, appInfo.url);
                }
                itemHolder.icon.setImageDrawable(d);
                itemHolder.title.setText(appName);
                View itemView = itemHolder.a;
                // Listeners left by a previous binding of this recycled holder are removed before
                // the row is rebound.
                itemView.setOnClickListener(null);
                RadioButton radio = itemHolder.radioButton;
                radio.setOnClickListener(null);
                // In this mode searchKey holds the selected position and its radio button
                SelectedItem sk = (SelectedItem) searchKey;
                int selectedIdx = (Integer) sk.position;
                boolean checked = position == selectedIdx;
                radio.setChecked(checked);
                SelectedItem sk2 = (SelectedItem) searchKey;
                int selectedIdx2 = (Integer) sk2.position;
                // When this row is the selected one, the stored SelectedItem is replaced with one
                // that holds this row's radio button, keeping the bound button of the current
                // choice.
                if (selectedIdx2 == position) {
                    searchKey = new SelectedItem(position, radio);
                }
                // One listener instance serves both the row and its radio button, so tapping
                // either one does the same thing.
                AppItemClickListener clickListener = new AppItemClickListener(this, itemHolder, position, appInfo);
                itemView.setOnClickListener(clickListener);
                radio.setOnClickListener(clickListener);
                return;
            }
        }
    }

    @Override
    public final i0_2 h(ViewGroup parent, int viewType) {
        // Mode 0 inflates result rows and other modes inflate app rows; the holder type must match
        // the casts in g.
        switch (mode) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                View view = inflater.inflate(2131558810, parent, false);
                return new ResultViewHolder(view);
            }
            default: {
                Context ctx = this.context;
                r_2 activity = (r_2) ctx;
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(2131558506, parent, false);
                return new AppViewHolder(view);
            }
        }
    }

    /** All results form one card group. */
    @Override
    public final int getGroupType(int position) {
        return 0;
    }

    @Override
    public final int p(int position) {
        switch (mode) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Meant for mode 0, where searchKey is a String. Removal uses the entry's equals and changes
     * nothing when the entry is absent; e() is called either way.
     */
    public void deleteData(BaseAccountInfo baseDisplayInfo) {
        String key = (String) searchKey;
        String msg = "deleteData: baseDisplayInfo = " + baseDisplayInfo + ", mSearchKey = " + key;
        PasswordsUtils.logDebug("SearchRecycleListAdapter", msg);
        items.remove(baseDisplayInfo);
        e();
    }

    /**
     * Replaces all items and sorts them with SortComparator(4) when non-empty. A header AppInfo
     * built from a string resource, with empty package and url, is always prepended. Example:
     * three apps give four rows, the header at position 0; empty data gives just the header. The
     * context must be an r_2, so this belongs to mode 1.
     */
    public void updateData(ArrayList data) {
        ArrayList list = items;
        list.clear();
        list.addAll(data);
        if (!list.isEmpty()) {
            Comparator comparator = new SortComparator(4);
            list.sort(comparator);
        }
        Object ctx = this.context;
        r_2 activity = (r_2) ctx;
        String title = activity.getString(2131886429);
        AppInfo headerItem = new AppInfo(title, "", "");
        list.add(0, headerItem);
        e();
    }
}
