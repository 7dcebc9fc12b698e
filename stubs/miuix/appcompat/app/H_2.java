// Stand-in for the maker's UI library: loading dialog.
package miuix.appcompat.app;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog with a spinning progress bar and a message (z).
 */
public class H_2 extends p_2 {
    public final ProgressBar progressBar;

    public H_2(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setView(progressBar);
    }

    /** Sets the message. */
    public void z(String message) {
        setMessage(message);
    }
}
