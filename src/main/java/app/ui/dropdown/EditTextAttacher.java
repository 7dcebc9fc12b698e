/*
 * Moves an end-icon controller from its previous edit text to the one now inside a
 * TextInputLayout. It carries the shared text watcher across, then hands the new field to the
 * active behavior and reapplies that behavior.
 */
package app.ui.dropdown;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
    public final EndIconController owner;

    public EditTextAttacher(EndIconController owner) {
        this.owner = owner;
    }

    public final void attachEditText(TextInputLayout textInputLayout) {
        EndIconController controller = owner;
        TextView editText = controller.editText;
        // Nothing happens when the layout still holds the same field, which also covers both being
        // null.
        if (editText == textInputLayout.getEditText()) {
            return;
        }
        TextView current = controller.editText;
        EndIconTextWatcher textWatcher = controller.textWatcher;
        if (current != null) {
            current.removeTextChangedListener(textWatcher);
            // The focus listener is cleared only when it is the one the active behavior supplies,
            // so a listener set elsewhere survives.
            if (controller.editText.getOnFocusChangeListener() == controller.getActiveBehavior().getOnFocusChangeListener()) {
                controller.editText.setOnFocusChangeListener(null);
            }
        }
        EditText newEditText = textInputLayout.getEditText();
        controller.editText = newEditText;
        // The layout may hold no edit text, and the null still reaches setEditText below;
        // ExposedDropdownEndIconDelegate.setEditText throws for null.
        if (newEditText != null) {
            newEditText.addTextChangedListener(textWatcher);
        }
        controller.getActiveBehavior().setEditText(controller.editText);
        controller.applyBehavior(controller.getActiveBehavior());
    }
}
