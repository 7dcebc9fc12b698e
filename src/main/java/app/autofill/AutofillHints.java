/*
 * Static registry of autofill hint keys, filled once when the class loads, plus two string checks
 * on hint names. HINTS maps each key to an AutofillHint, and several password spellings map to
 * entries named "password". isKnownHint accepts any registered key and also the literals "on" and
 * "off". isPassword recognises four password spellings by exact comparison.
 */
package app.autofill;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

public abstract class AutofillHints {
    /**
     * Raw HashMap keyed by hint string; the reference is final but the map is public and mutable,
     * so callers can still add or remove entries.
     */
    public static final HashMap HINTS = new HashMap();

    static {
        HashSet set = new HashSet();
        HashSet set2 = new HashSet();
        HINTS.put("credentialName", new AutofillHint("credentialName", 0, 1, 3));
        HINTS.put("emailAddress", new AutofillHint("emailAddress", 16, 1, 3));
        HINTS.put("name", new AutofillHint("name", 0, 1, 3));
        HINTS.put("username", new AutofillHint("username", 8, 1, 3));
        Integer num = 1;
        HINTS.put("password", new AutofillHint("password", 1, new Integer[]{num}));
        // passwordAuto, current-password and new-password all map to a hint named "password" with
        // flags 1, so a lookup by any of them gives the same name.
        HINTS.put("passwordAuto", new AutofillHint("password", 1, new Integer[]{num}));
        HINTS.put("current-password", new AutofillHint("password", 1, new Integer[]{num}));
        HINTS.put("new-password", new AutofillHint("password", 1, new Integer[]{num}));
        HINTS.put("phone", new AutofillHint("phone", 0, 1, 3));
        set.add(new AutofillHint("username", 8, 1, 3));
        set.add(new AutofillHint("emailAddress", 16, 1, 3));
        set.add(new AutofillHint("phone", 0, 1, 3));
        set2.add(new AutofillHint("password", 1, new Integer[]{num}));
    }

    public static boolean isKnownHint(String str) {
        // Example: "username" is true through the map, "on" is true through the literal check
        // although it is not a map key, and "city" is false.
        return HINTS.containsKey(str) || TextUtils.equals(str, "on") || TextUtils.equals(str, "off");
    }

    public static boolean isPassword(String str) {
        // Only these four exact strings count, so "Password" returns false; TextUtils.equals
        // treats null as equal only to null, so null also returns false.
        return TextUtils.equals(str, "password") || TextUtils.equals(str, "passwordAuto") || TextUtils.equals(str, "new-password") || TextUtils.equals(str, "current-password");
    }
}
