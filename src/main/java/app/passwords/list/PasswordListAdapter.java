/*
 * Adapts one RecyclerView card list to three kinds of content, chosen by the constructor and fixed
 * in mode. Mode 0 shows BaseAccountInfo accounts held in an ArrayList, while modes 1 and 2 look up
 * a ListItemKey for each adapter position in a HashMap keyed by position. Every RecyclerView
 * callback switches on mode first, then, in the map modes, on the key's class or view type; a
 * position with no key throws IllegalStateException. setData rebuilds the map in the layout that
 * mode 1 binds: an add row, then optional recommended and other sections, then a full refresh.
 */
package app.passwords.list;

import display.DisplayInfoConverter;

import app.drasatia.CallbackBridge;

import app.async.PasswordSearchHelper;

import app.list.ListItemKey;

import app.logging.PasswordsUtils;

import app.ui.callbacks.DispatchingClickListener;

import app.util.log.Logger2;

import autofill2.LongMapper;

import secureservice.PwdLeakManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.n_2;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import color.ColorResolver;

import app.credentialtype.BaseAccountInfo;
import app.credentialtype.PasswordRecord;

import app.password.util.PasswordHelper;

import strings.StringFormat;

import text.StringUtils;

import widget.cardgroup.CardGroupAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import miuix.appcompat.app.r_2;

import pwdlist.AddOtherItem;
import pwdlist.EmptyItem;
import pwdlist.PasswordEntryItem;
import pwdlist.PasswordEntryViewHolder;

/**
 * Apart from getItemViewType, mode 2 has no case of its own in any switch and is handled by each
 * default branch.
 */
public final class PasswordListAdapter extends CardGroupAdapter {
    public final Context context;
    /**
     * Holds an ArrayList<BaseAccountInfo> in mode 0 and a HashMap<Integer, ListItemKey> keyed by
     * adapter position in modes 1 and 2. Methods that cast it without checking mode, such as
     * setData and removeByLabel, suit only their matching modes.
     */
    public final Object items;
    public final int mode;
    /**
     * Holds the CallbackBridge, PwdLeakManager or PasswordSearchHelper given to the constructor;
     * only mode 0 reads it back, as a CallbackBridge.
     */
    public final Object source;

    /**
     * Mode 0 starts with an empty account list; a null companion means rows get no click listener.
     */
    public PasswordListAdapter(Context context, CallbackBridge companion) {
        super();
        this.mode = 0;
        this.items = new ArrayList();
        this.context = context;
        this.source = companion;
    }

    public PasswordListAdapter(r_2 activity, PwdLeakManager listener) {
        super();
        this.mode = 2;
        this.items = new HashMap();
        this.context = activity;
        this.source = listener;
    }

    /**
     * Mode 1 starts with an empty position map, which setData fills.
     */
    public PasswordListAdapter(r_2 activity, PasswordSearchHelper listener) {
        super();
        this.mode = 1;
        this.items = new HashMap();
        this.context = activity;
        this.source = listener;
    }

    @Override
    public final int getItemCount() {
        // In the map modes the count is the number of keys, which matches the positions only while
        // the keys run from 0 to size-1 without gaps; setData keeps that by never giving a skipped
        // record a position.
        int i = this.mode;
        Object obj = this.items;
        switch (i) {
            case 0:
                return ((ArrayList) obj).size();
            case 1:
                return ((HashMap) obj).size();
            default:
                return ((HashMap) obj).size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The map modes return the view type stored in the key, which onCreateViewHolder then maps
        // to a layout; mode 0 keeps the base class's type, which onCreateViewHolder ignores.
        switch (this.mode) {
            case 1:
                ListItemKey listItemKey = (ListItemKey) ((HashMap) this.items).get(Integer.valueOf(position));
                if (listItemKey == null) {
                    throw new IllegalStateException(StringUtils.concat(position, "getItemViewType: unexpected position = "));
                }
                return listItemKey.viewType;
            case 2:
                ListItemKey listItemKey2 = (ListItemKey) ((HashMap) this.items).get(Integer.valueOf(position));
                if (listItemKey2 == null) {
                    throw new IllegalStateException(StringUtils.concat(position, "getItemViewType: unexpected position = "));
                }
                return listItemKey2.viewType;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Drawable drawableCreateDefaultAvatar;
        switch (this.mode) {
            case 0:
                IconTitleViewHolder iconTitleViewHolder = (IconTitleViewHolder) viewHolder;
                // The base class bind runs first, then the account at position i fills the icon,
                // title and summary.
                super.onBindViewHolder(iconTitleViewHolder, i);
                Object obj = this.items;
                BaseAccountInfo baseAccountInfo = (BaseAccountInfo) ((ArrayList) obj).get(i);
                Object obj2 = this.source;
                CallbackBridge callbackBridge = (CallbackBridge) obj2;
                // Rows are made clickable only when a bridge was supplied; taps then go to a
                // DispatchingClickListener carrying code 2 and this account.
                if (callbackBridge != null) {
                    View root = iconTitleViewHolder.itemView;
                    root.setClickable(true);
                    root.setLongClickable(true);
                    DispatchingClickListener dispatchingClickListener = new DispatchingClickListener(this, 2, baseAccountInfo);
                    root.setOnClickListener(dispatchingClickListener);
                }
                drawableCreateDefaultAvatar = baseAccountInfo.getIcon();
                iconTitleViewHolder.iconView.setImageDrawable(drawableCreateDefaultAvatar);
                String title = baseAccountInfo.getTitle();
                iconTitleViewHolder.titleView.setText(title);
                String summary = baseAccountInfo.getSummary();
                iconTitleViewHolder.summaryView.setText(summary);
                return;
            case 1:
                pwdlist.BaseViewHolder baseViewHolder = (pwdlist.BaseViewHolder) viewHolder;
                super.onBindViewHolder(baseViewHolder, i);
                Object obj3 = this.items;
                ListItemKey listItemKey = (ListItemKey) ((HashMap) obj3).get(Integer.valueOf(i));
                // A position missing from the map means getItemCount and the keys disagree; this
                // is reported as IllegalStateException.
                if (listItemKey == null) {
                    throw new IllegalStateException(StringUtils.concat(i, "onBindViewHolder: unexpected position = "));
                }
                // Add row: icon, summary and v7ItemRoot are hidden (8 is View.GONE), leaving only
                // a coloured title and a click listener built with code 9.
                if (listItemKey instanceof pwdlist.AddPasswordItem) {
                    pwdlist.PasswordViewHolder passwordViewHolder = (pwdlist.PasswordViewHolder) baseViewHolder;
                    passwordViewHolder.iconView.setVisibility(8);
                    passwordViewHolder.summaryView.setVisibility(8);
                    passwordViewHolder.v7ItemRoot.setVisibility(8);
                    n_2 addClickListener = new n_2(9, this);
                    passwordViewHolder.itemView.setOnClickListener(addClickListener);
                    passwordViewHolder.titleView.setText(R.string.sh_add_normal_password);
                    // The colour comes from a fixed resource id resolved against the context,
                    // which must be an r_2 activity; both map-mode constructors ensure that.
                    passwordViewHolder.titleView.setTextColor(ColorResolver.getColor((r_2) this.context, 2131099684));
                } else if (listItemKey instanceof pwdlist.SectionItem) {
                    pwdlist.SectionViewHolder sectionViewHolder = (pwdlist.SectionViewHolder) baseViewHolder;
                    int titleRes = ((pwdlist.SectionItem) listItemKey).titleRes;
                    sectionViewHolder.titleView.setText(titleRes);
                } else {
                    // Any key class other than the add, section or password row is rejected, and
                    // the message names the holder's view type.
                    if (!(listItemKey instanceof pwdlist.PasswordItem)) {
                        throw new IllegalStateException("onBindViewHolder: unknown view type: " + baseViewHolder.viewType);
                    }
                    PasswordRecord info = ((pwdlist.PasswordItem) listItemKey).info;
                    // The record is converted to display info for the label, avatar and summary,
                    // while the click listener (code 4) gets the raw PasswordRecord.
                    PasswordDisplayInfo info2 = DisplayInfoConverter.toDisplayInfo(info);
                    pwdlist.PasswordViewHolder passwordViewHolder2 = (pwdlist.PasswordViewHolder) baseViewHolder;
                    DispatchingClickListener dispatchingClickListener2 = new DispatchingClickListener(this, 4, info);
                    passwordViewHolder2.itemView.setOnClickListener(dispatchingClickListener2);
                    drawableCreateDefaultAvatar = PasswordHelper.createDefaultAvatar(info2.label, info2.packageName, info2.url);
                    passwordViewHolder2.iconView.setImageDrawable(drawableCreateDefaultAvatar);
                    String str = info2.label;
                    passwordViewHolder2.titleView.setText(str);
                    passwordViewHolder2.summaryView.setText(info2.buildSummary());
                    // 0 is View.VISIBLE; v7ItemRoot is shown for every password row.
                    passwordViewHolder2.v7ItemRoot.setVisibility(0);
                }
                return;
            default:
                pwdlist.BaseEntryViewHolder baseEntryViewHolder = (pwdlist.BaseEntryViewHolder) viewHolder;
                super.onBindViewHolder(baseEntryViewHolder, i);
                Object obj4 = this.items;
                ListItemKey listItemKey2 = (ListItemKey) ((HashMap) obj4).get(Integer.valueOf(i));
                if (listItemKey2 == null) {
                    throw new IllegalStateException(StringUtils.concat(i, "onBindViewHolder: unexpected position = "));
                }
                // The mode 2 add row hides the same parts as in mode 1, plus extraContainer, and
                // uses another colour resource and listener code 10.
                if (listItemKey2 instanceof AddOtherItem) {
                    PasswordEntryViewHolder passwordEntryViewHolder = (PasswordEntryViewHolder) baseEntryViewHolder;
                    passwordEntryViewHolder.iconView.setVisibility(8);
                    passwordEntryViewHolder.summaryView.setVisibility(8);
                    passwordEntryViewHolder.extraContainer.setVisibility(8);
                    n_2 addClickListener2 = new n_2(10, this);
                    passwordEntryViewHolder.itemView.setOnClickListener(addClickListener2);
                    passwordEntryViewHolder.titleView.setText(R.string.sh_add_normal_password);
                    passwordEntryViewHolder.titleView.setTextColor(ColorResolver.getColor((r_2) this.context, 2131101927));
                } else if (listItemKey2 instanceof EmptyItem) {
                    pwdlist.EmptyViewHolder emptyViewHolder = (pwdlist.EmptyViewHolder) baseEntryViewHolder;
                    EmptyItem emptyItem = (EmptyItem) listItemKey2;
                    // The empty row always shows the fixed empty-list tip; nothing is read from
                    // the EmptyItem.
                    emptyViewHolder.titleView.setText(R.string.password_list_empty_tips);
                } else {
                    if (!(listItemKey2 instanceof PasswordEntryItem)) {
                        throw new IllegalStateException("onBindViewHolder: unknown view type: " + baseEntryViewHolder.viewType);
                    }
                    PasswordRecord info3 = ((PasswordEntryItem) listItemKey2).info;
                    // A null record hides the row, but the row still holds its position and counts
                    // in getItemCount, so later positions do not move.
                    if (info3 == null) {
                        Logger2.error("InstalledAppsRecyclerViewAdapter", StringUtils.concat(i, "onBindViewHolder: item bind failed for null info, position = "));
                        baseEntryViewHolder.itemView.setVisibility(8);
                    } else {
                        PasswordDisplayInfo info4 = DisplayInfoConverter.toDisplayInfo(info3);
                        PasswordEntryViewHolder passwordEntryViewHolder2 = (PasswordEntryViewHolder) baseEntryViewHolder;
                        DispatchingClickListener dispatchingClickListener3 = new DispatchingClickListener(this, 6, info3);
                        View view = passwordEntryViewHolder2.itemView;
                        view.setOnClickListener(dispatchingClickListener3);
                        drawableCreateDefaultAvatar = PasswordHelper.createDefaultAvatar(info4.label, info4.packageName, info4.url);
                        passwordEntryViewHolder2.iconView.setImageDrawable(drawableCreateDefaultAvatar);
                        String str2 = info4.label;
                        passwordEntryViewHolder2.titleView.setText(str2);
                        String strBuildSummary2 = info4.buildSummary();
                        // A record whose display summary is empty is hidden the same way; view and
                        // itemView are the same object here.
                        if (TextUtils.isEmpty(strBuildSummary2)) {
                            Logger2.error("InstalledAppsRecyclerViewAdapter", StringUtils.concat(i, "onBindViewHolder: item bind failed for empty account summary, position = "));
                            view.setVisibility(8);
                            passwordEntryViewHolder2.itemView.setVisibility(8);
                        } else {
                            // Visibility is set back to VISIBLE on success because a recycled
                            // holder of the same view type may have been hidden by an earlier
                            // failed bind.
                            passwordEntryViewHolder2.summaryView.setText(strBuildSummary2);
                            passwordEntryViewHolder2.extraContainer.setVisibility(0);
                            passwordEntryViewHolder2.itemView.setVisibility(0);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        pwdlist.BaseEntryViewHolder emptyViewHolder;
        switch (this.mode) {
            case 0:
                // Mode 0 inflates one layout for every view type.
                View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.preference_termsandconditions_dialog_item, parent, false);
                return new IconTitleViewHolder(viewInflate);
            case 1:
                r_2 activity = (r_2) this.context;
                pwdlist.BaseViewHolder groupViewHolder;
                // In mode 1, types 0, 2 and 4 become rows on the group-start layout and types 1, 3
                // and 5 become section headers. The items setData builds take second constructor
                // arguments of 0, 1, 2, 3 and 4, which fall into these cases.
                switch (viewType) {
                    case 0:
                    case 2:
                    case 4:
                        View viewInflate2 = LayoutInflater.from(activity).inflate(R.layout.v7_password_list_item_group_start, parent, false);
                        groupViewHolder = new pwdlist.PasswordViewHolder(viewInflate2, viewType);
                        break;
                    case 1:
                    case 3:
                    case 5:
                        View viewInflate3 = LayoutInflater.from(activity).inflate(R.layout.password_list_item_section_header, parent, false);
                        groupViewHolder = new pwdlist.SectionViewHolder(viewInflate3, viewType);
                        break;
                    default:
                        throw new IllegalArgumentException(StringFormat.wrap(viewType, "onCreateViewHolder: Unknown view type: ", "!"));
                }
                return groupViewHolder;
            default:
                r_2 activity2 = (r_2) this.context;
                // Mode 2 accepts only types 0 and 2 for entry rows and type 1 for the empty
                // holder, which is inflated from the section header layout; any other type throws
                // IllegalArgumentException.
                switch (viewType) {
                    case 0:
                    case 2:
                        View viewInflate4 = LayoutInflater.from(activity2).inflate(R.layout.v7_password_list_item_group_start, parent, false);
                        emptyViewHolder = new PasswordEntryViewHolder(viewInflate4, viewType);
                        break;
                    case 1:
                        View viewInflate5 = LayoutInflater.from(activity2).inflate(R.layout.password_list_item_section_header, parent, false);
                        emptyViewHolder = new pwdlist.EmptyViewHolder(viewInflate5, viewType);
                        break;
                    default:
                        throw new IllegalArgumentException(StringFormat.wrap(viewType, "onCreateViewHolder: Unknown view type: ", "!"));
                }
                return emptyViewHolder;
        }
    }

    @Override
    public final int getGroupType(int position) {
        // Mode 0 puts every row in group 0; the map modes read groupId from the key and throw on a
        // missing position.
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                ListItemKey listItemKey = (ListItemKey) ((HashMap) this.items).get(Integer.valueOf(position));
                if (listItemKey == null) {
                    throw new IllegalStateException(StringUtils.concat(position, "getItemViewGroup: unexpected position = "));
                }
                return listItemKey.groupId;
            default:
                ListItemKey listItemKey2 = (ListItemKey) ((HashMap) this.items).get(Integer.valueOf(position));
                if (listItemKey2 == null) {
                    throw new IllegalStateException(StringUtils.concat(position, "getItemViewGroup: unexpected position = "));
                }
                return listItemKey2.groupId;
        }
    }

    /**
     * Mode 0 only. Removes just the first account whose accountUuid equals the argument (the
     * observers of removed items pass it) and reports its index as one removed row. If nothing
     * matches, the list and the view are left untouched.
     */
    public void removeByLabel(String label) {
        Iterator it = ((ArrayList) this.items).iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // The argument is compared through getAccountUuid().equals, so a null argument never
            // matches; i counts the accounts passed before the match.
            if (((BaseAccountInfo) it.next()).getAccountUuid().equals(label)) {
                // Removing through the iterator avoids ConcurrentModificationException, and the
                // break stops at the first match even if duplicates follow.
                it.remove();
                mObservable.notifyItemRangeRemoved(i, 1);
                break;
            }
            i++;
        }
    }

    /**
     * Both lists are sorted in place and lose their invalid records, so the caller sees them
     * changed afterwards; items must hold the position map, as in modes 1 and 2.
     */
    public void setData(ArrayList<PasswordRecord> recommendList, ArrayList<PasswordRecord> othersList) {
        HashMap<Integer, ListItemKey> map = (HashMap) this.items;
        map.clear();
        // Position 0 is always the add row, so even two empty lists leave one item.
        map.put(0, new pwdlist.AddPasswordItem(0, 0, 0));
        // Sorts in descending order of the long value that LongMapper(0) gives for each record.
        recommendList.sort(Comparator.comparingLong(new LongMapper(0)).reversed());
        int size = recommendList.size();
        // nextPosition is where the others section starts: 1 when there are no recommended
        // records, otherwise the first free position after them. Recommended rows start at 2
        // because their header takes 1.
        int nextPosition = 1;
        int position = 2;
        if (size > 0) {
            // The header is placed as soon as the list is non-empty, even if every record then
            // proves invalid; nextPosition is then 2, right after the header.
            map.put(1, new pwdlist.SectionItem(1, 1, R.string.autofill_recommend_passwords_title));
            ArrayList invalidRecommend = new ArrayList();
            // Entries without a label or any account field are left out of the list
            for (PasswordRecord dataInfo : recommendList) {
                if (TextUtils.isEmpty(dataInfo.label) || (TextUtils.isEmpty(dataInfo.phone) && TextUtils.isEmpty(dataInfo.emailAddress) && TextUtils.isEmpty(dataInfo.userName) && TextUtils.isEmpty(dataInfo.itemName))) {
                    PasswordsUtils.logWarning("AutofillPasswordListAdapter", "recommend: empty label or account, data = " + dataInfo);
                    invalidRecommend.add(dataInfo);
                } else {
                    // position only advances for kept records, so the keys stay contiguous. For
                    // example, three recommended records with the second invalid give header 1,
                    // rows 2 and 3, and nextPosition 4.
                    map.put(Integer.valueOf(position), new pwdlist.PasswordItem(position, 2, 1, dataInfo));
                    position++;
                }
            }
            // Invalid records are removed only after the loop, because removing from recommendList
            // during the for-each would throw ConcurrentModificationException; size ends as the
            // count of kept records.
            Iterator it = invalidRecommend.iterator();
            while (it.hasNext()) {
                recommendList.remove((PasswordRecord) it.next());
                size--;
            }
            nextPosition = position;
        }
        othersList.sort(Comparator.comparingLong(new LongMapper(0)).reversed());
        int size2 = othersList.size();
        if (size2 > 0) {
            // The title depends on size, the count of kept recommended records, not on whether a
            // recommended header was placed.
            map.put(Integer.valueOf(nextPosition), new pwdlist.SectionItem(nextPosition, 3, size > 0 ? R.string.autofill_other_passwords : R.string.autofill_passwords));
            Iterator it2 = othersList.iterator();
            // Other rows start right after their header: a header at 4 gives rows from 5.
            int otherPosition = nextPosition + 1;
            ArrayList invalidOthers = new ArrayList();
            while (it2.hasNext()) {
                Object next = it2.next();
                PasswordRecord dataInfo2 = (PasswordRecord) next;
                if (TextUtils.isEmpty(dataInfo2.label) || (TextUtils.isEmpty(dataInfo2.phone) && TextUtils.isEmpty(dataInfo2.emailAddress) && TextUtils.isEmpty(dataInfo2.userName) && TextUtils.isEmpty(dataInfo2.itemName))) {
                    PasswordsUtils.logWarning("AutofillPasswordListAdapter", "others: empty label or account, data = " + dataInfo2);
                    invalidOthers.add(next);
                } else {
                    map.put(Integer.valueOf(otherPosition), new pwdlist.PasswordItem(otherPosition, 4, 2, dataInfo2));
                    otherPosition++;
                }
            }
            // As above, invalid records leave othersList only after iteration, and size2 ends as
            // the count of kept records.
            Iterator it3 = invalidOthers.iterator();
            while (it3.hasNext()) {
                othersList.remove((PasswordRecord) it3.next());
                size2--;
            }
        }
        PasswordsUtils.logDebug("AutofillPasswordListAdapter", "setData: ------- recommendListSize = " + size + ", othersListSize = " + size2);
        // Each position and its item are logged; HashMap iteration order is not guaranteed to
        // follow the positions.
        for (Map.Entry entry : map.entrySet()) {
            PasswordsUtils.logDebug("AutofillPasswordListAdapter", "setData: " + entry.getKey() + " -> " + entry.getValue());
        }
        // A full refresh, since any position may have changed.
        notifyDataSetChanged();
    }
}
