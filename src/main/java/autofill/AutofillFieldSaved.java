/*
 * Holds one saved autofill value together with the hints it answers to. Password values are kept
 * encrypted in value, with their iv beside them. The constructor marks the field as a password
 * when any hint is exactly "password". setTextValue then encrypts on the way in and getTextValue
 * decrypts on the way out, so callers see plain text. equals and hashCode look only at value and
 * longValue, and toString masks the value, so the object can sit in hash sets and be logged.
 */
package autofill;

import autofill2.AutofillHelper2;

import app.autofill.AutofillHints;
import app.password.util.PasswordHelper;
import security.SecurityHelper;
import strings.StringBuilders;
import text.StringUtils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;

public final class AutofillFieldSaved {
    public final String[] hints; //must not null
    public String value = null; //may null, if isPassword, as cipherText
    public Long longValue = null; //may null
    public String iv; //may null, if isPassword
    /**
     * Set only by the constructor; it decides whether setTextValue encrypts and getTextValue
     * decrypts.
     */
    public boolean isPassword;

    /**
     * The check is exact and case-sensitive, so a hint "Password" leaves isPassword false. The
     * array is kept by reference, not copied.
     */
    public AutofillFieldSaved(String... strArr) {
        this.hints = strArr;
        for (String str : strArr) {
            if (TextUtils.equals(str, "password")) {
                this.isPassword = true;
                return;
            }
        }
    }

    public final String getTextValue() {
        String result = null;
        if (this.isPassword) {
            // Decrypts the stored cipher text with the stored iv; an empty result is logged below
            // and still returned as it is.
            result = SecurityHelper.aesDecrypt(this.value, this.iv);
            if (TextUtils.isEmpty(result)) {
                StringBuilder sb = StringUtils.builderOf("getTextValue,  result: ", result, ",  mTextValue: ");
                HashMap hashMap = AutofillHints.HINTS;
                // password values are masked completely, others only by length
                String maskedValue = null;
                // Masks the value for the log: "******" when any hint passes
                // AutofillHints.isPassword, otherwise only a length description from
                // PasswordHelper.
                if (this.hints != null) {
                    for (String hint : this.hints) {
                        if (AutofillHints.isPassword(hint)) {
                            maskedValue = "******";
                            break;
                        }
                    }
                }
                if (maskedValue == null) {
                    maskedValue = PasswordHelper.describeLength(this.value);
                }
                AutofillHelper2.logError("AutofillFieldSaved",
                        sb.append(maskedValue).append(",  mStringIV: ").append(this.iv).toString());
            }
        } else {
            // Non-password values are stored plain and returned unchanged, null included.
            result = this.value;
        }
        return result;
    }

    /**
     * charSequence must not be null. For a password field, a non-null iv means the text is taken
     * as cipher text made with that iv and stored unchanged. A null iv makes this method encrypt
     * the text and keep the new iv.
     */
    public final void setTextValue(CharSequence charSequence, String iv) {
        this.value = charSequence.toString();
        if (this.isPassword) {
            if (iv != null) {
                this.iv = iv;
                return;
            }
            String[] strArr = new String[1];
            // aesEncrypt writes the iv it used into the one-slot array, which is read back on the
            // next line.
            this.value = SecurityHelper.aesEncrypt(this.value, strArr);
            this.iv = strArr[0];
        }
    }

    /**
     * Two fields are equal when value and longValue match, with null matching null. Hints, iv and
     * isPassword are ignored, so a password field and a plain field holding the same stored string
     * are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            result = false;
            if (obj != null) {
                if (AutofillFieldSaved.class == obj.getClass()) {
                    AutofillFieldSaved autofillFieldSaved = (AutofillFieldSaved) obj;
                    String str = this.value;
                    if (str != null ? !str.equals(autofillFieldSaved.value) : autofillFieldSaved.value != null) {
                        result = false;
                    } else {
                        Long l = this.longValue;
                        result = !(l != null ? !l.equals(autofillFieldSaved.longValue)
                                : autofillFieldSaved.longValue != null);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.value != null ? this.value.hashCode() : 0) * 31;
        if (this.longValue != null) {
            i = this.longValue.hashCode();
        }

        return (hashCode + i) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder().append("AutofillFieldSaved(").append("hints")
                .append(" = ").append(Arrays.toString(this.hints)).append(", ").append("value")
                .append(" = ");
        String str = "";
        if (this.value != null) {
            StringBuilder stringBuilder = new StringBuilder("String: ");
            HashMap hashMap = AutofillHints.HINTS;
            String maskedValue = null;
            if (this.hints != null) {
                for (String hint : this.hints) {
                    if (AutofillHints.isPassword(hint)) {
                        maskedValue = "******";
                        break;
                    }
                }
            }
            if (maskedValue == null) {
                maskedValue = PasswordHelper.describeLength(this.value);
            }
            append = append.append(stringBuilder.append(maskedValue).toString());
        } else {
            append = append.append("");
        }
        if (this.longValue != null) {
            str = " " + "Long" + ": " + this.longValue.toString();
        }
        return StringBuilders.appendAll(append, str, ")");
    }
}
