package app.ui.dropdown;

import android.view.View;

/**
 * Focus listener of a dropdown field (kind 1, owner an ExposedDropdownEndIconDelegate): the end
 * icon shows as activated while the field has focus, and losing focus closes the dropdown.
 */
public final class EventDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public EventDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ExposedDropdownEndIconDelegate delegate = (ExposedDropdownEndIconDelegate) owner;
        if (delegate.endIconView != null) {
            delegate.endIconView.setActivated(hasFocus);
        }
        if (!hasFocus) {
            delegate.setPopupShowing(false);
        }
    }
}
