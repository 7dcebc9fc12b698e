package appcontext;

import android.content.Context;

import com.miui.passwords.PasswordsApp;

/**
 * The application context, for code that has none at hand.
 */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return PasswordsApp.instance;
    }
}
