/*
 * Validates phone numbers with libphonenumber, parsing with "CN" as the default region, so numbers
 * without a leading plus are read as numbers of that region. Null or empty input returns false,
 * and so does any parse failure, which is logged.
 */
package app.credential4;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.logging.PasswordsUtils;

import java.util.regex.Pattern;

public abstract class PhoneNumberHelper {
    public static final PhoneNumberUtil phoneNumberUtil;

    static {
        Pattern.compile("^1(?:3[0-9]|4[5-9]|5[0-9]|6[124567]|7[0-8]|8[0-9]|9[0-9])\\d{8}$");
        Pattern.compile("^(?:5|6|9)\\d{7}$");
        Pattern.compile("^(?:09)\\d{8}$");
        Pattern.compile("^\\+(?:[0-9] ?){6,14}[0-9]$");
        phoneNumberUtil = PhoneNumberUtil.getInstance();
    }

    public static boolean isValidPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            PhoneNumberUtil phoneNumberUtil2 = phoneNumberUtil;
            return phoneNumberUtil2.isValidNumber(phoneNumberUtil2.parse(str, "CN"));
        } catch (Exception e) {
            PasswordsUtils.logError("PhoneNumberHelper", "isValidPhoneNumber: parse failed, e = " + e);
            return false;
        }
    }
}
