/*
 * Gathers the saved fields of one dataset from a page, together with its names and times.
 * addSavedData puts each non-empty field into savedDataSet and indexes it under each known hint in
 * hintToDataMap. It also takes the dataset's display name from the first non-empty account-like
 * value. The find methods then pick a field by its hints, and isValidForSave decides whether the
 * set is worth saving. The map and set passed to the constructor are used directly, so whoever
 * passed them sees every change.
 */
package autofill;

import autofill2.AutofillHelper2;

import app.autofill.AutofillHints;
import app.password.util.PasswordHelper;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * One dataset. savedDataSet is a HashSet keyed on AutofillFieldSaved.equals, so two fields with
 * the same value and longValue become one entry even if their hints differ.
 */
public final class AutofillFieldSavedCollection {
    public final HashMap<String, AutofillFieldSaved> hintToDataMap;
    public final HashSet<AutofillFieldSaved> savedDataSet;
    /**
     * Fallback value for getFillTime when fillTime is not set.
     */
    public long baseTime;
    public long fillTime;
    public long lastTime;
    /**
     * Counts how many times autofillDataName was taken from a field; addSavedData stops taking
     * names at 1.
     */
    public int autofillIndex;
    /**
     * Stays "noName" until addSavedData sees a non-empty account-like value.
     */
    public String autofillDataName = "noName";
    public String datasetName;
    public String extraInfo;
    public String label;
    public String note;
    public String packageName;
    public final String displayName;
    public String webDomain;

    public AutofillFieldSavedCollection(
        String str, HashMap hashMap, HashSet hashSet, String str2, String str3) {
        this.datasetName = str;
        this.hintToDataMap = hashMap;
        this.savedDataSet = hashSet;
        this.packageName = str2;
        this.displayName = str3;
    }

    public final void addSavedData(AutofillFieldSaved autofillFieldSaved) {
        // For a password field this is the decrypted text.
        String value = autofillFieldSaved.getTextValue();
        Pattern.compile(".*(\\d|\\w)+.*");
        boolean is = true;
        // The field counts as empty (is stays true) unless its text is non-null and holds no
        // "***", or it has a long value. && binds tighter than ||, so a long value alone makes the
        // field non-empty. For example, text "ab***" with no long value is empty and never enters
        // savedDataSet.
        if (value != null && !value.contains("***") || autofillFieldSaved.longValue != null) {
            is = false;
        }
        if (!is) {
            // Because of the set's equality, a field whose value and longValue match one already
            // stored is not added again.
            this.savedDataSet.add(autofillFieldSaved);
            StringBuilder sb = new StringBuilder();
            sb.append("[ ADD new Saved Data (check valid) ] : ").append(autofillFieldSaved);
            AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb.toString());
        }
        // A hint enters hintToDataMap only if it is known and the field is not empty. A later
        // field with the same hint replaces the earlier one.
        for (String str : autofillFieldSaved.hints) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("add hint: ").append(str).append(", isNull: ").append(is);
            String sb3 = sb2.toString();
            AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb3);
            if (!AutofillHints.isKnownHint(str) || is != false) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Invalid hint: ").append(str).append(",  isNull: ").append(is);
                String sb5 = sb4.toString();
                AutofillHelper2.logError("AutofillFieldSavedCollection", sb5);
            }
            else {
                // The same field object sits in both the set and the map, so a change to it shows
                // in both.
                this.hintToDataMap.put(str, autofillFieldSaved);
                if (str.equals("emailAddress") || str.equals("name") || str.equals("username")
                    || str.equals("phone") || str.equals("credentialName")) {
                    String textValue = autofillFieldSaved.getTextValue();
                    // autofillDataName is taken from the first non-empty account-like value only.
                    // Once autofillIndex reaches 1, later values are just logged.
                    if (this.autofillIndex < 1 && !TextUtils.isEmpty(textValue)) {
                        this.autofillDataName = textValue;
                        this.autofillIndex++;
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("mAutofillIndex: ").append(this.autofillIndex).append(",  hint: ")
                               .append(str).append(",  value: ")
                               .append(PasswordHelper.describeLength(this.autofillDataName));
                        String sb7 = sb6.toString();
                        AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb7);
                    }
                    else {
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append("mAutofillIndex: ").append(this.autofillIndex).append(",  hint: ")
                               .append(str).append(",  value: ")
                               .append(PasswordHelper.describeLength(textValue));
                        String sb9 = sb8.toString();
                        AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb9);
                    }
                }
            }
        }
    }

    /**
     * Returns the first field in the set's iteration order that carries a phone, emailAddress or
     * username hint, or null if there is none. HashSet order is unspecified, so with several such
     * fields which one comes back is not fixed.
     */
    public final AutofillFieldSaved findAccountData() {
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.savedDataSet) {
            for (String str : autofillFieldSaved.hints) {
                HashMap hashMap = AutofillHints.HINTS;
                if (TextUtils.equals(str, "phone")) {
                    return autofillFieldSaved;
                }
                if (TextUtils.equals(str, "emailAddress")) {
                    return autofillFieldSaved;
                }
                if (TextUtils.equals(str, "username")) {
                    return autofillFieldSaved;
                }
            }
        }
        return null;
    }

    /**
     * Union of the hints of every field in savedDataSet, with duplicates removed; empty when the
     * set is empty. Fields rejected by addSavedData add nothing.
     */
    public final HashSet getAllHints() {
        HashSet hashSet = new HashSet();
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.savedDataSet) {
            hashSet.addAll(Arrays.asList(autofillFieldSaved.hints));
        }
        return hashSet;
    }

    /**
     * A fill time of zero or less means unset and falls back to baseTime.
     */
    public final long getFillTime() {
        return this.fillTime <= 0 ? this.baseTime : this.fillTime;
    }

    /**
     * Same search as findAccountData, but for any hint that AutofillHints.isPassword accepts; null
     * when there is none.
     */
    public final AutofillFieldSaved findSensitiveData() {
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.savedDataSet) {
            for (String str : autofillFieldSaved.hints) {
                if (AutofillHints.isPassword(str)) {
                    return autofillFieldSaved;
                }
            }
        }
        return null;
    }


    /**
     * A dataset can be saved only when every entry passes the same non-empty test as addSavedData
     * and there are at least two entries. The per-entry recheck matters because savedDataSet also
     * arrives through the constructor and is public.
     */
    public final boolean isValidForSave() {
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.savedDataSet) {
            if (autofillFieldSaved != null) {
                String textValue = autofillFieldSaved.getTextValue();
                Pattern.compile(".*(\\d|\\w)+.*");
                boolean z = true;
                if (textValue != null && !textValue.contains("***")
                    || autofillFieldSaved.longValue != null) {
                    z = false;
                }
                if (z) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("isValidForSave: the savedData(").append(autofillFieldSaved)
                        .append(") is InValid");
                    String sb2 = sb.toString();
                    AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb2);
                    return false;
                }
            }
        }
        // Example: a username field and a password field give size 2 and pass, while a lone
        // password field gives 1 and fails. Fields with equal values merge in the set and count
        // once.
        if (this.savedDataSet.size() < 2) {
            AutofillHelper2.logDebug("AutofillFieldSavedCollection",
                "isValidForSave: this size less than 2, is InValid");
            return false;
        }
        return true;
    }

    /**
     * savedDataSet is printed through AutofillFieldSaved.toString, which masks values.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AutofillFieldSavedCollection{mWebDomain='")
            .append(this.webDomain).append("', mDatasetName='")
            .append(this.datasetName).append("', mPackageName='")
            .append(this.packageName).append("', mAutofillDataName='")
            .append(this.autofillDataName).append("', mSavedDataSet=")
            .append(this.savedDataSet).append(", label=")
            .append(this.label).append(", note=")
            .append(this.note).append("}");
        return sb.toString();
    }
}
