// Stand-in for the maker's UI library: progress dialog.
package miuix.appcompat.app;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog with a progress bar (mProgress, made at construction) above its message.
 */
public class ProgressDialog extends AlertDialog {
    public ProgressBar mProgress;

    public ProgressDialog(Context context) {
        super(context);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        setView(mProgress);
    }
}
