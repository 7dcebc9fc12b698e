// Stand-in for AndroidX TwoStatePreference (obfuscated members as the app's code reads them).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import i0.v_2;

/**
 * A preference that is on or off; a click toggles it (when the change listener agrees) and the
 * state is kept under the key.
 */
public abstract class TwoStatePreference extends Preference {
    /** True while on. */
    public boolean V;
    private boolean checkedSet;
    private CharSequence summaryOn;
    private CharSequence summaryOff;

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            summaryOn = text(attrs, "summaryOn");
            summaryOff = text(attrs, "summaryOff");
        }
    }

    public TwoStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public TwoStatePreference(Context context) {
        this(context, null);
    }

    public boolean isChecked() {
        return V;
    }

    /** Sets the state and keeps it under the key. */
    public void setChecked(boolean checked) {
        boolean changed = V != checked;
        if (changed || !checkedSet) {
            V = checked;
            checkedSet = true;
            persistBoolean(checked);
            if (changed) {
                o();
            }
        }
    }

    /** Dependents are disabled while this is off. */
    @Override
    public boolean J() {
        return !V || super.J();
    }

    @Override
    protected void onClick() {
        super.onClick();
        boolean newValue = !V;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    Object onGetDefaultValue(AttributeSet attrs) {
        return bool(attrs, "defaultValue", false);
    }

    @Override
    void onSetInitialValue(Object defaultValue) {
        boolean fallback = defaultValue instanceof Boolean && (Boolean) defaultValue;
        setChecked(getPersistedBoolean(fallback));
    }

    @Override
    public CharSequence getSummary() {
        if (V && summaryOn != null) {
            return summaryOn;
        }
        if (!V && summaryOff != null) {
            return summaryOff;
        }
        return super.getSummary();
    }

    @Override
    public void s(v_2 holder) {
        super.s(holder);
        View widget = holder.t(widgetId());
        if (widget instanceof Checkable) {
            ((Checkable) widget).setChecked(V);
        }
    }

    /** The id of the checkable widget in the view. */
    int widgetId() {
        return android.R.id.checkbox;
    }
}
