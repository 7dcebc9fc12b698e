package app.credential4;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Tells whether an account text is an e-mail address.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    public static boolean isValidEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
