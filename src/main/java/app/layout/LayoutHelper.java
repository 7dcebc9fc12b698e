package app.layout;

import android.content.Context;

/** Records what the user did with a guide header; one per process. */
public class LayoutHelper {
    public static LayoutHelper instance;

    /** The user closed the header: it stays off for the account. */
    public static void reportHeaderAction(Context context, String guideMode, String accountName) {
        layout.LayoutHelper.closeHeader(context, guideMode, accountName);
    }
}
