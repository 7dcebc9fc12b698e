/*
 * Click handler that finishes its CheckPasswordActivity, closing the prompt without reporting
 * success.
 */
package passwordcheck;

import android.view.View;

public final class CloseOnClickListener implements View.OnClickListener {
    public final CheckPasswordActivity activity;

    public CloseOnClickListener(CheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
