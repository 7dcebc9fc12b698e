/*
 * Wraps another ArrayAdapter so each drop-down row shows the wrapped adapter's view inside a
 * frame, next to a radio button that marks the current choice. Count, items, ids, stable ids and
 * change notices all pass through to the wrapped adapter. The selected row comes from the
 * WrappedHost: kind 15 compares the DropDownPreference's c0 with its g0 entry at that position,
 * and any other kind compares against the Spinner's selected position.
 */
package app.dropdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import host.WrappedHost;

import miuix.appcompat.widget.Spinner;
import miuix.preference.DropDownPreference;

public final class DropDownAdapter extends ArrayAdapter {
    public final WrappedHost popupInfo;
    public final ArrayAdapter wrapped;
    public final LayoutInflater inflater;

    public DropDownAdapter(Context context, int resource, ArrayAdapter wrapped, WrappedHost popupInfo) {
        super(context, resource, android.R.id.text1);
        this.inflater = LayoutInflater.from(context);
        this.wrapped = wrapped;
        this.popupInfo = popupInfo;
    }

    @Override
    public final int getCount() {
        return this.wrapped.getCount();
    }

    @Override  // android.widget.ArrayAdapter
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        boolean selected = false;
        // A new row is inflated when nothing is recycled or when the recycled view has no holder
        // tag.
        if(convertView == null || convertView.getTag(0x7F0A03E8) == null) {
            DropDownViewHolder created = new DropDownViewHolder();
            convertView = this.inflater.inflate(0x7F0D00F5, parent, false);
            created.container = (FrameLayout) convertView.findViewById(0x7F0A03B9);
            created.checkBox = (RadioButton) convertView.findViewById(0x1020001);
            convertView.setTag(0x7F0A03E8, created);
        }

        Object tag = convertView.getTag(0x7F0A03E8);
        if(tag != null) {
            DropDownViewHolder holder = (DropDownViewHolder)tag;
            FrameLayout container = holder.container;
            // The frame's first child goes back to the wrapped adapter as its convertView and is
            // then swapped for the view it returns, so the frame holds one child.
            View child = container.getChildAt(0);
            View inner = this.wrapped.getDropDownView(position, child, parent);
            holder.container.removeAllViews();
            holder.container.addView(inner);
            // With no popupInfo, no row is ever marked selected.
            if(this.popupInfo != null) {
                switch(this.popupInfo.kind) {
                    case 15: {
                        DropDownPreference p = (DropDownPreference)this.popupInfo.delegate;

                        // Out-of-range positions are logged and leave the row unselected; for
                        // example, position 3 with three entries fails the length check.
                        if(position < p.g0.length && position >= 0) {
                            selected = TextUtils.equals(p.c0, p.g0[position]);
                        }
                        else {
                            Log.e("DropDownPreference", "pos out of entries\' length.");
                        }
                        break;
                    }
                    default: {
                        if(((Spinner)this.popupInfo.delegate).getSelectedItemPosition() == position) {
                            selected = true;
                        }
                    }
                }
            }

            // Both states are written on every call, including false, so a recycled row does not
            // keep the previous row's check.
            holder.checkBox.setChecked(selected);
            holder.container.setActivated(selected);
        }
        return convertView;
    }

    @Override  // android.widget.ArrayAdapter
    public final Object getItem(int position) {
        return this.wrapped.getItem(position);
    }

    @Override  // android.widget.ArrayAdapter
    public final long getItemId(int position) {
        return this.wrapped.getItemId(position);
    }

    @Override
    public final boolean hasStableIds() {
        return this.wrapped.hasStableIds();
    }

    @Override  // android.widget.ArrayAdapter
    public final void notifyDataSetChanged() {
        // Observers of this adapter are notified first, then those of the wrapped adapter.
        super.notifyDataSetChanged();
        this.wrapped.notifyDataSetChanged();
    }
}
