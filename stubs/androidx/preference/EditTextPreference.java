// Stand-in for AndroidX EditTextPreference (obfuscated members as the app's code reads them).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/** A preference holding a text, kept under the key. */
public class EditTextPreference extends DialogPreference {
    /** The text, or null. */
    public String b0;

    public EditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public EditTextPreference(Context context) {
        this(context, null);
    }

    public String getText() {
        return b0;
    }

    /** Sets the text and keeps it under the key. */
    public void setText(String text) {
        b0 = text;
        persistString(text);
        o();
    }

    @Override
    void onSetInitialValue(Object defaultValue) {
        setText(getPersistedString((String) defaultValue));
    }
}
