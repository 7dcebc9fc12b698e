/*
 * List adapter that shows the MenuItem objects in items as rows with an optional icon and a title.
 * getView inflates a row only when no recycled view is given and caches its views in an
 * ItemViewHolder under a tag; inflater and items must be set before the list asks for rows.
 */
package app.actionsheet;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.util.AccessibilityHelper;
import app.util.DeviceUtils;

public final class MenuItemAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return (MenuItem) items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so ids do not follow items when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131558616, parent, false);
            holder = new ItemViewHolder();
            holder.icon = convertView.findViewById(android.R.id.icon);
            holder.title = convertView.findViewById(android.R.id.text1);
            convertView.setTag(R.id.view_holder, holder);
            AccessibilityHelper.apply(convertView);
        }
        // Refreshed on every call, recycled or new, because the background depends on position and
        // total count.
        DeviceUtils.updateItemBackground(convertView, position, items.size());
        Object tag = convertView.getTag(R.id.view_holder);
        // A recycled view without the tag is returned with its old contents.
        if (tag != null) {
            holder = (ItemViewHolder) tag;
            MenuItem item = (MenuItem) items.get(position);
            if (item.getIcon() != null) {
                holder.icon.setImageDrawable(item.getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            holder.title.setText(item.getTitle());
        }

        return convertView;
    }
}
