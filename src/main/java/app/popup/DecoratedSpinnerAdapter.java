/*
 * Wraps a SpinnerAdapter for a given theme and, in mode 1, decorates each row using its position
 * and the item count.
 */
package app.popup;

import deviceutil.DeviceUtils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

public final class DecoratedSpinnerAdapter extends PasswordLoadTask {

    public final int mode;

    /**
     * @param adapter Delegate SpinnerAdapter to decorate with this adapter.
     */
    public DecoratedSpinnerAdapter(SpinnerAdapter adapter, Resources.Theme theme, int mode) {
        super(adapter, theme);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Mode 1 passes position and getCount() so each row can be styled by where it sits. Any
        // other mode returns the delegate's view unchanged.
        switch (this.mode) {
            case 1:
                View result = super.getView(position, convertView, parent);
                DeviceUtils.decorateItemView(result, position, getCount());
                return result;
            default:
                return super.getView(position, convertView, parent);
        }
    }
}
