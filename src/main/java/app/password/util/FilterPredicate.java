/*
 * Predicate whose test is chosen by kind, with value as its argument. Kinds 0 and 1 reject a
 * PasswordDisplayInfo whose accountUuid is in the Set held in value. Any other kind treats both
 * the tested object and value as Strings and combines two AutofillHelper checks.
 */
package app.password.util;

import autofill2.AutofillHelper;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.Set;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object value;

    /**
     * The caller must pass a value whose type matches the kind, or test fails with
     * ClassCastException.
     */
    public FilterPredicate(int i, Object value) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final boolean test(Object parameter) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 behave the same; filterAndGroup uses 0 for the flat list and 1 for
                // grouped lists.
                return !((Set) this.value).contains(((PasswordDisplayInfo) parameter).accountUuid);
            case 1:
                return !((Set) this.value).contains(((PasswordDisplayInfo) parameter).accountUuid);
            default:
                // Passes only when the tested string passes isKnownHint and the stored string
                // passes isImageCaptchaHint.
                return AutofillHelper.isKnownHint((String) parameter) && AutofillHelper.isImageCaptchaHint((String) this.value);
        }
    }
}
