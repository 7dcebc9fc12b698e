// Stand-in for AndroidX ListPreference.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A preference choosing one of several entries; the chosen entry's value is kept under the key. */
public class ListPreference extends DialogPreference {
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private String value;

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            int entriesRes = resource(attrs, "entries");
            if (entriesRes != 0) {
                entries = context.getResources().getTextArray(entriesRes);
            }
            int valuesRes = resource(attrs, "entryValues");
            if (valuesRes != 0) {
                entryValues = context.getResources().getTextArray(valuesRes);
            }
        }
    }

    public ListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ListPreference(Context context) {
        this(context, null);
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public void setEntries(CharSequence[] newEntries) {
        entries = newEntries;
    }

    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    public void setEntryValues(CharSequence[] newValues) {
        entryValues = newValues;
    }

    public String getValue() {
        return value;
    }

    /** Sets the chosen value and keeps it under the key. */
    public void setValue(String newValue) {
        boolean changed = !TextUtils.equals(value, newValue);
        value = newValue;
        persistString(newValue);
        if (changed) {
            o();
        }
    }

    /** The index of a value among the entry values, or -1. */
    public int findIndexOfValue(String target) {
        if (target != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (TextUtils.equals(entryValues[i].toString(), target)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The entry shown for the chosen value, or null. */
    public CharSequence getEntry() {
        int index = findIndexOfValue(value);
        return index >= 0 && entries != null ? entries[index] : null;
    }

    @Override
    void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString((String) defaultValue));
    }
}
