// Stand-in for the maker's UI library: preference with a drop down list of entries.
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import i0.v_2;
import miuix.appcompat.widget.Spinner;

/**
 * Chooses one of its entries (android:entries, with the values android:entryValues, g0). c0 is
 * the chosen value, kept under the key; e0 the spinner over the entries (adapter a0) and m0 its
 * selection listener; i0 tells whether the row shows the chosen entry. A click opens the list.
 */
public class DropDownPreference extends BasePreference {
    public CharSequence[] f0 = new CharSequence[0];
    public CharSequence[] g0 = new CharSequence[0];
    public String c0;
    public final ArrayAdapter<CharSequence> a0;
    public final Spinner e0;
    public boolean i0 = true;
    public final AdapterView.OnItemSelectedListener m0 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0 && position < g0.length) {
                String value = String.valueOf(g0[position]);
                if (!value.equals(c0) && e(value)) {
                    N(value);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public DropDownPreference(Context context) {
        this(context, null);
    }

    public DropDownPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.entryValues});
            CharSequence[] entries = a.getTextArray(0);
            CharSequence[] values = a.getTextArray(1);
            a.recycle();
            if (entries != null) {
                f0 = entries;
            }
            g0 = values != null ? values : f0;
        }
        a0 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, new java.util.ArrayList<>(java.util.Arrays.asList(f0)));
        e0 = new Spinner(context, android.widget.Spinner.MODE_DIALOG);
        e0.setAdapter(a0);
    }

    /** Asks the change listener whether value may be chosen. */
    public boolean e(String value) {
        return callChangeListener(value);
    }

    /** Chooses value and keeps it under the key. */
    public void N(String value) {
        if (TextUtils.equals(c0, value)) {
            return;
        }
        c0 = value;
        persistString(value);
        int index = indexOf(value);
        if (index >= 0 && e0.getSelectedItemPosition() != index) {
            e0.setSelection(index);
        }
        o();
    }

    public String getValue() {
        if (c0 == null) {
            c0 = getPersistedString(null);
        }
        return c0;
    }

    private int indexOf(String value) {
        for (int i = 0; i < g0.length; i++) {
            if (TextUtils.equals(g0[i], value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void s(v_2 holder) {
        super.s(holder);
        int index = indexOf(getValue());
        View label = holder.t(android.R.id.text1);
        if (label == null) {
            View frame = holder.t(android.R.id.widget_frame);
            if (frame instanceof ViewGroup) {
                TextView created = new TextView(getContext());
                created.setId(android.R.id.text1);
                ((ViewGroup) frame).addView(created);
                frame.setVisibility(View.VISIBLE);
                label = created;
            }
        }
        if (label instanceof TextView) {
            ((TextView) label).setText(i0 && index >= 0 && index < f0.length ? f0[index] : null);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        int index = indexOf(getValue());
        new miuix.appcompat.app.k_2(getContext())
                .x(getTitle())
                .u(a0, index, (dialog, which) -> {
                    m0.onItemSelected(null, null, which, which);
                    dialog.dismiss();
                })
                .a()
                .show();
    }
}
