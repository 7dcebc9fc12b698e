/*
 * Predicate whose behaviour depends on kind. Kind 0 accepts only the strings "on" or "off". Kinds
 * 1 and 2 accept any non-null List or String, and every other kind accepts any non-null
 * PasswordDisplayInfo.
 */
package app.autofill;

import android.text.TextUtils;

import autofill2.AutofillHelper;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class HintFilter implements Predicate {
    public final int kind;

    public HintFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        // Each branch casts obj to the type its kind expects, so a non-null object of another type
        // throws ClassCastException instead of returning false.
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                HashMap hints = AutofillHelper.accountFields;
                return TextUtils.equals(str, "on") || TextUtils.equals(str, "off");
            }
            case 1:
                return Objects.nonNull((List) obj);
            case 2:
                return Objects.nonNull((String) obj);
            default:
                return Objects.nonNull((PasswordDisplayInfo) obj);
        }
    }
}
