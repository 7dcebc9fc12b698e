// Stand-in for AndroidX DialogPreference.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/** A preference whose value is edited in a dialog; keeps the dialog's title and message. */
public abstract class DialogPreference extends Preference {
    private CharSequence dialogTitle;
    private CharSequence dialogMessage;

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            dialogTitle = text(attrs, "dialogTitle");
            dialogMessage = text(attrs, "dialogMessage");
        }
        if (dialogTitle == null) {
            dialogTitle = getTitle();
        }
    }

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public CharSequence getDialogTitle() {
        return dialogTitle;
    }

    public CharSequence getDialogMessage() {
        return dialogMessage;
    }
}
