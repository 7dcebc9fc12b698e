/*
 * Adapts a list of Pdc4Utils entries to rows of two view types. LogFileFilter entries become type
 * 1 rows, which are disabled and carry no data. All other entries are cast to MenuEntry and drawn
 * as checkable menu rows. getView reuses a recycled view only when its tag class matches the
 * expected holder; otherwise it inflates a new layout. The items, inflater and showIcons fields
 * are not set here.
 */
package widget2;

import N.V_2;

import accessibility.CompatAccessibilityDelegate;

import app.ui.callbacks.ViewAccessibilityDelegate;

import mapping.FetchModeMapper;

import menu.MenuItemData;

import support.AccessibilityHelper;
import support.DeviceUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import miuix.androidbasewidget.widget.CheckedTextView;

public abstract class ItemAdapter extends BaseAdapter {
    public ArrayList items;
    public LayoutInflater inflater;
    public boolean showIcons;

    public Pdc4Utils getItemAt(int i) {
        return (Pdc4Utils) items.get(i);
    }

    @Override
    public MenuItemData getItem(int i) {
        return ((Pdc4Utils) items.get(i)).item;
    }

    @Override
    public long getItemId(int i) {
        return ((Pdc4Utils) items.get(i)).id;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int i) {
        // The instanceof test decides the view type, and getViewTypeCount must stay 2 to cover
        // both values.
        return ((Pdc4Utils) items.get(i)) instanceof LogFileFilter ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == 0) {
            MenuEntry menuEntry = (MenuEntry) this.items.get(i);
            View view2;
            ItemViewHolder itemViewHolder;
            // A recycled view whose tag is of another class, such as the tag of a type-1 row, is
            // not reused.
            if (view == null || view.getTag().getClass() != ItemViewHolder.class) {
                ItemViewHolder viewHolder = new ItemViewHolder();
                View inflate = this.inflater.inflate(2131558603, viewGroup, false);
                viewHolder.checkedText = (CheckedTextView) inflate.findViewById(android.R.id.text1);
                viewHolder.iconView = (ImageView) inflate.findViewById(android.R.id.icon);
                viewHolder.badgeView = (ImageView) inflate.findViewById(2131361936);
                inflate.setTag(viewHolder);
                AccessibilityHelper.setup(inflate);
                view2 = inflate;
                itemViewHolder = viewHolder;
            } else {
                view2 = view;
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            // State is rebound on every call, because a reused view still holds the previous row's
            // values.
            view2.setEnabled(menuEntry.item.isEnabled());
            itemViewHolder.checkedText.setText(menuEntry.item.title);
            itemViewHolder.checkedText.setChecked(menuEntry.isChecked());
            itemViewHolder.checkedText.setEnabled(menuEntry.item.isEnabled());
            // The icon is hidden (8, GONE) when icons are off or the item has none; otherwise it
            // mirrors the item's checked and enabled state.
            if (!this.showIcons || menuEntry.item.getIcon() == null) {
                itemViewHolder.iconView.setVisibility(8);
            } else {
                itemViewHolder.iconView.setSelected(menuEntry.item.isChecked());
                itemViewHolder.iconView.setImageDrawable(menuEntry.item.getIcon());
                itemViewHolder.iconView.setEnabled(menuEntry.item.isEnabled());
                itemViewHolder.iconView.setVisibility(0);
            }
            // The badge shows when the entry has a submenu or an indicator.
            itemViewHolder.badgeView.setVisibility((menuEntry.hasSubmenu | menuEntry.hasIndicator) ? 0 : 8);
            // Receives both the row index and the total count, so it can treat first and last rows
            // differently.
            DeviceUtils.applyItemPosition(view2, i, this.items.size());
            // The check mode picks the delegates. A match on 1 sets one delegate built on the
            // entry. Any other mode sets one built on the checked text, plus a second delegate on
            // the text view itself.
            if (FetchModeMapper.matches(1, menuEntry.checkMode)) {
                V_2.i(view2, new ViewAccessibilityDelegate(15, menuEntry));
            } else {
                CheckedTextView checkedTextView = itemViewHolder.checkedText;
                V_2.i(view2, new ViewAccessibilityDelegate(14, checkedTextView));
                V_2.i(checkedTextView, new CompatAccessibilityDelegate(10));
            }
            return view2;
        } else if (getItemViewType(i) == 1) {
            View inflate2;
            // Type-1 rows bind no data. The BrivaTorHelper(0) tag only marks the view as reusable.
            if (view == null || view.getTag().getClass() != BrivaTorHelper.class) {
                BrivaTorHelper tag = new BrivaTorHelper(0);
                inflate2 = this.inflater.inflate(2131558615, viewGroup, false);
                inflate2.setTag(tag);
            } else {
                inflate2 = view;
            }
            return inflate2;
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEnabled(int i) {
        // Only type-0 rows are enabled, so type-1 rows cannot be selected.
        return getItemViewType(i) == 0;
    }
}
