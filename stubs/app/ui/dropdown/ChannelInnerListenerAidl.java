// Stand-in for Material's exposed-dropdown dismiss listener (invented name app.ui.dropdown.ChannelInnerListenerAidl).
package app.ui.dropdown;

import android.widget.AutoCompleteTextView;

/** When the dropdown closes, records the time and marks the icon as not showing. */
public final class ChannelInnerListenerAidl implements AutoCompleteTextView.OnDismissListener {
    public final ExposedDropdownEndIconDelegate delegate;

    public ChannelInnerListenerAidl(ExposedDropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss() {
        delegate.pendingToggle = true;
        delegate.lastTouchTime = System.currentTimeMillis();
        delegate.setPopupShowing(false);
    }
}
