// Stand-in for Material EndCompoundLayout (invented name app.ui.dropdown.EndIconController).
package app.ui.dropdown;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end part of a text field: its end icon ({@link #g}) and the behaviour of the current
 * end-icon mode, which follows the field's edit text.
 */
public class EndIconController extends LinearLayout {
    public final TextInputLayout textInputLayout;
    /** The end icon. */
    public final CheckableImageButton g;
    public EditText editText;
    public final EndIconTextWatcher textWatcher = new EndIconTextWatcher(this);
    /** Ties this to the field's edit text. */
    public final EditTextAttacher editTextAttacher = new EditTextAttacher(this);
    private EndIconBehavior activeBehavior;
    private int endIconMode;

    public EndIconController(TextInputLayout textInputLayout) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        this.g = new CheckableImageButton(textInputLayout.getContext());
        g.setVisibility(GONE);
        addView(g);
    }

    /** The behaviour of the current mode (a plain one for mode 0, none). */
    public EndIconBehavior getActiveBehavior() {
        if (activeBehavior == null) {
            activeBehavior = endIconMode == 3 ? new ExposedDropdownEndIconDelegate(this)
                    : new EndIconBehavior(this) {
                    };
            activeBehavior.setUp();
        }
        return activeBehavior;
    }

    /** Switches the end-icon mode (3 is the exposed dropdown). */
    public void setEndIconMode(int mode) {
        if (mode == endIconMode && activeBehavior != null) {
            return;
        }
        if (activeBehavior != null) {
            activeBehavior.tearDown();
        }
        endIconMode = mode;
        activeBehavior = null;
        EndIconBehavior behavior = getActiveBehavior();
        if (editText != null) {
            behavior.setEditText(editText);
        }
        applyBehavior(behavior);
    }

    /** Puts the behaviour's icon, description and listeners on the end icon and edit text. */
    public void applyBehavior(EndIconBehavior behavior) {
        int icon = behavior.getIconDrawableResId();
        g.setImageDrawable(icon == 0 ? null : getContext().getDrawable(icon));
        int hint = behavior.getHintResId();
        g.setContentDescription(hint == 0 ? null : getContext().getText(hint));
        g.setOnClickListener(behavior.getOnClickListener());
        g.setAccessibilityDelegate(behavior.getAccessibilityDelegate());
        if (editText != null && behavior.getOnFocusChangeListener() != null) {
            editText.setOnFocusChangeListener(behavior.getOnFocusChangeListener());
        }
    }
}
