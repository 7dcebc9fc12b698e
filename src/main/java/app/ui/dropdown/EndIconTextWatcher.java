/*
 * Forwards text edits to whichever end-icon behavior the controller has active. The behavior is
 * looked up on every callback, so a behavior switch takes effect at once.
 */
package app.ui.dropdown;

import android.text.Editable;

import text.SimpleTextWatcher;

public final class EndIconTextWatcher extends SimpleTextWatcher {
    public final EndIconController endIconController;

    public EndIconTextWatcher(EndIconController endIconController) {
        this.endIconController = endIconController;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        EndIconBehavior delegate = endIconController.getActiveBehavior();
        delegate.beforeEditTextChanged();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // For ExposedDropdownEndIconDelegate this posts a sync of dropdownShowing with the popup's
        // real state.
        EndIconBehavior delegate = endIconController.getActiveBehavior();
        delegate.onEndIconClick();
    }
}
