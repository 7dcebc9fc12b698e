/*
 * Feeds a RecyclerView with saved passwords grouped under section headers. setItems flattens an
 * already sorted list into one mixed list of headers and entries, keeps a map from section key to
 * header, and counts entries per header. getItemViewType marks headers as type 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, adding a leak
 * icon to eligible summaries.
 */
package app.password.detail;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.credential4.PasswordSecurityDetector;
import app.credentialtype.SectionHeader;
import app.password.util.PasswordHelper;
import compat.ResourceUtils;

public final class PasswordListAdapter extends RecyclerView.Adapter {
    public final int itemLayoutId;
    public final Activity activity;
    public final ArrayList items;
    /**
     * Maps each section key to its most recently inserted header; rebuilt on every setItems call.
     */
    public final HashMap headerMap;
    public final AllPasswordsFragment clickListener;

    public PasswordListAdapter(Activity activity, ArrayList itemList, AllPasswordsFragment clickListener) {
        this.items = new ArrayList<>();
        this.headerMap = new HashMap<>();
        this.activity = activity;
        this.itemLayoutId = 2131558802;
        this.clickListener = clickListener;
        setItems(itemList);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item instanceof PasswordDisplayInfo) {
            return 0;
        } else return item instanceof SectionHeader ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = this.activity;
        RecyclerView.ViewHolder holder;

        // Any view type other than 1 gets the password row layout with the platform icon, title
        // and summary ids; type 1 gets the header layout.
        if (viewType != 1) {
            View view2 = LayoutInflater.from(activity).inflate(this.itemLayoutId, parent, false);
            PasswordItemViewHolder holder2 = new PasswordItemViewHolder(view2);

            holder2.icon = (ImageView) view2.findViewById(android.R.id.icon);
            holder2.titleView = (TextView) view2.findViewById(android.R.id.title);
            holder2.summaryView = (TextView) view2.findViewById(android.R.id.summary);
            holder = holder2;
        } else {
            View view = LayoutInflater.from(activity).inflate(2131558812, parent, false);
            TitleViewHolder holder1 = new TitleViewHolder(view);
            holder1.titleView = view.findViewById(2131362225);
            holder = holder1;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);

        // Holder and item must match in kind; a mismatched pair or an unknown item is left unbound
        // rather than cast.
        if (!(holder instanceof PasswordItemViewHolder) || !(item instanceof PasswordDisplayInfo)) {
            if (!(holder instanceof TitleViewHolder) || !(item instanceof SectionHeader)) return;

            SectionHeader sectionHeader = (SectionHeader) item;
            TitleViewHolder titleHolder = (TitleViewHolder) holder;

            titleHolder.titleView.setText(sectionHeader.sectionChar);

            return;
        }

        PasswordDisplayInfo itemInfo = (PasswordDisplayInfo) item;
        PasswordItemViewHolder itemHolder = (PasswordItemViewHolder) holder;

        String title = itemInfo.label;
        itemHolder.titleView.setText(title);

        String website = itemInfo.website;
        String phone = itemInfo.phoneNumber;
        String email = itemInfo.email;
        String loginName = itemInfo.loginName;

        // The summary is chosen by PasswordHelper.firstNonEmpty from website, phone, email and
        // login name, in that order; a null result shows as empty text and skips the leak icon.
        String summary = PasswordHelper.firstNonEmpty(website, phone, email, loginName);

        SpannableString summarySpan = new SpannableString(summary != null ? summary : "");

        // The icon is considered only for password kind 3 while leak detection is on; otherwise
        // the plain summary built above is shown.
        if (summary != null && itemInfo.getPasswordKind() == 3) {
            if (PasswordSecurityDetector.getInstance(PasswordsApp.appContext).isLeakDetectionEnabled()) {
                Drawable leakIcon = ResourceUtils.getDrawable(PasswordsApp.appContext, 2131232032);
                if (leakIcon != null && !TextUtils.isEmpty(summary)) {
                    // ImageSpan draws within the drawable's bounds, so they are first set to its
                    // intrinsic size. Two leading spaces are added because the span replaces the
                    // first one and the second separates the icon from the text. Alignment 2 is
                    // ImageSpan.ALIGN_CENTER.
                    leakIcon.setBounds(0, 0, leakIcon.getIntrinsicWidth(), leakIcon.getIntrinsicHeight());
                    summarySpan = new SpannableString("  " + summary);
                    ImageSpan imgSpan = new ImageSpan(leakIcon, 2);
                    summarySpan.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    summarySpan = new SpannableString(summary);
                }
            }
        }

        itemHolder.summaryView.setText(summarySpan);

        Drawable icon = itemInfo.loadIcon();
        itemHolder.icon.setImageDrawable(icon);

        AllPasswordsFragment listener = this.clickListener;
        // A fresh wrapper bound to this entry is set on every bind, because recycled holders show
        // different entries over time.
        DebouncedClickListener wrapper = new DebouncedClickListener(listener, itemInfo);
        itemHolder.itemView.setOnClickListener(wrapper);

    }

    /**
     * Returns 1 for a one-character key that PasswordSectionIndexer.isLatinLetter accepts and 2
     * otherwise, so any two-character key gives 2; a null key throws.
     */
    public static int keyType(String key) {
        return (key.length() == 1 && PasswordSectionIndexer.isLatinLetter(key.charAt(0))) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces all contents and redraws everything; an empty list leaves no headers or entries.
     * Every element must be a PasswordDisplayInfo, because each one is cast.
     */
    public final void setItems(ArrayList newItems) {
        this.items.clear();
        this.headerMap.clear();

        if (newItems.isEmpty()) {
            notifyDataSetChanged();
        } else {
            String lastSection = null;

            // Items arrive sorted; a header is inserted whenever the section key changes
            for (Iterator i = newItems.iterator(); i.hasNext(); ) {
                PasswordDisplayInfo item = (PasswordDisplayInfo) i.next();
                String section = PasswordSectionIndexer.sectionOf(item.label);

                // Example: if sectionOf yields A, A, B, the list becomes header A, entry, entry,
                // header B, entry, with counts 2 and 1. Unsorted input such as A, B, A adds a
                // second header A, which replaces the first in headerMap and takes the later
                // counts.
                if (!section.equals(lastSection)) {
                    lastSection = section;
                    SectionHeader header = new SectionHeader(section);
                    this.items.add(header);
                    this.headerMap.put(section, header);
                }

                SectionHeader header = (SectionHeader) this.headerMap.get(section);
                header.itemCount++;
                this.items.add(item);
            }

            notifyDataSetChanged();
        }
    }

}
