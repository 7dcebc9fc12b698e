package app.feature;

import android.content.Context;

import java.io.File;

import app.event.AppUtils;

/**
 * Where the analytics crash writer keeps its files: a folder per log kind under the app's files
 * folder, created on first use.
 */
public final class PasswordDataCenter {

    private PasswordDataCenter() {
    }

    /** The folder's path for the kind (e.g. "tombstone"), or null without an app context. */
    public static String getLogDir(String kind) {
        Context context = AppUtils.appContext;
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "onetrack"), kind);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
