package preference;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.ui.animation.TaskRunner;

/**
 * The dialog that edits a text preference. Showing the keyboard is retried (showSoftInputRunnable)
 * until the input method takes it, for at most a second after showRequestTime.
 */
public class EditTextDialogFragment extends DialogFragment {
    public EditText editText;
    /** When the keyboard was asked for, or -1 when no request is pending. */
    public long showRequestTime = -1L;
    public final TaskRunner showSoftInputRunnable = new TaskRunner(20, this);
}
