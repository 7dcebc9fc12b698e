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
 * One dataset. mSavedDataSet is a HashSet keyed on AutofillFieldSaved.equals, so two fields with
 * the same value and longValue become one entry even if their hints differ.
 */
public final class AutofillFieldSavedCollection {
    public final HashMap mHintToDataMap;
    public final HashSet mSavedDataSet;
    public long mBaseTime;
    public long mFillTime;
    public long mLastTime;
    public int mAutofillIndex;
    public String mAutofillDataName = "noName";
    public String mDatasetName;
    public String mExtraInfo;
    public String mLabel;
    public String mNote;
    public String mPackageName;
    public final String mPackageNameOrWebDomain;
    public String mWebDomain;

    public AutofillFieldSavedCollection(
        String str, HashMap hashMap, HashSet hashSet, String str2, String str3) {
        this.mDatasetName = str;
        this.mHintToDataMap = hashMap;
        this.mSavedDataSet = hashSet;
        this.mPackageName = str2;
        this.mPackageNameOrWebDomain = str3;
    }

    /**
     * A field counts as empty when its text is null or contains "***" and it has no longValue.
     * Empty fields are never stored, and their hints are only logged as invalid.
     */
    public final void addSavedData(AutofillFieldSaved autofillFieldSaved) {
        String value = autofillFieldSaved.getTextValue();
        Pattern.compile(".*(\\d|\\w)+.*");
        boolean is = true;
        if (value != null && !value.contains("***") || autofillFieldSaved.longValue != null) {
            is = false;
        }
        if (!is) {
            this.mSavedDataSet.add(autofillFieldSaved);
            StringBuilder sb = new StringBuilder();
            sb.append("[ ADD new Saved Data (check valid) ] : ").append(autofillFieldSaved);
            AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb.toString());
        }
        // A hint enters mHintToDataMap only if it is known and the field is not empty. A later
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
                this.mHintToDataMap.put(str, autofillFieldSaved);
                if (str.equals("emailAddress") || str.equals("name") || str.equals("username")
                    || str.equals("phone") || str.equals("credentialName")) {
                    String textValue = autofillFieldSaved.getTextValue();
                    // mAutofillDataName is taken from the first non-empty account-like value only.
                    // Once mAutofillIndex reaches 1, later values are just logged.
                    if (this.mAutofillIndex < 1 && !TextUtils.isEmpty(textValue)) {
                        this.mAutofillDataName = textValue;
                        this.mAutofillIndex++;
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("mAutofillIndex: ").append(this.mAutofillIndex).append(",  hint: ")
                               .append(str).append(",  value: ")
                               .append(PasswordHelper.describeLength(this.mAutofillDataName));
                        String sb7 = sb6.toString();
                        AutofillHelper2.logDebug("AutofillFieldSavedCollection", sb7);
                    }
                    else {
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append("mAutofillIndex: ").append(this.mAutofillIndex).append(",  hint: ")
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
     * Returns the first field with a phone, email or username hint. HashSet order is unspecified,
     * so with several such fields the one returned can vary.
     */
    public final AutofillFieldSaved findAccountData() {
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.mSavedDataSet) {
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

    public final HashSet getAllHints() {
        HashSet hashSet = new HashSet();
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.mSavedDataSet) {
            hashSet.addAll(Arrays.asList(autofillFieldSaved.hints));
        }
        return hashSet;
    }

    /**
     * A fill time of zero or less means unset and falls back to mBaseTime.
     */
    public final long getFillTime() {
        return this.mFillTime <= 0 ? this.mBaseTime : this.mFillTime;
    }

    /**
     * Returns the first field with a password hint, in unspecified set order.
     */
    public final AutofillFieldSaved findSensitiveData() {
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.mSavedDataSet) {
            for (String str : autofillFieldSaved.hints) {
                if (AutofillHints.isPassword(str)) {
                    return autofillFieldSaved;
                }
            }
        }
        return null;
    }


    /**
     * Uses the same emptiness rule as addSavedData. Saving needs every field non-empty and at
     * least two fields; for example, a lone username is rejected.
     */
    public final boolean isValidForSave() {
        for (AutofillFieldSaved autofillFieldSaved : (HashSet<AutofillFieldSaved>) this.mSavedDataSet) {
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
        if (this.mSavedDataSet.size() < 2) {
            AutofillHelper2.logDebug("AutofillFieldSavedCollection",
                "isValidForSave: this size less than 2, is InValid");
            return false;
        }
        return true;
    }

    /**
     * mSavedDataSet is printed through AutofillFieldSaved.toString, which masks values.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AutofillFieldSavedCollection{mWebDomain='")
            .append(this.mWebDomain).append("', mDatasetName='")
            .append(this.mDatasetName).append("', mPackageName='")
            .append(this.mPackageName).append("', mAutofillDataName='")
            .append(this.mAutofillDataName).append("', mSavedDataSet=")
            .append(this.mSavedDataSet).append(", label=")
            .append(this.mLabel).append(", note=")
            .append(this.mNote).append("}");
        return sb.toString();
    }
}
