// Stand-in for AppCompat AppCompatSpinner (obfuscated as androidx.appcompat.widget.b_2).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/** A spinner whose dropdown is its own list popup ({@link #f_3}). */
public class b_2 extends Spinner {
    /** The spinner's dropdown popup. */
    public class DropdownPopup extends ListPopupWindow {
        public DropdownPopup(Context context) {
            super(context);
            setModal(true);
            setAnchorView(b_2.this);
            setOnItemClickListener((parent, view, position, id) -> {
                setSelection(position);
                dismiss();
            });
        }

        /** Shows the list with the given text direction and alignment. */
        public void f(int textDirection, int textAlignment) {
            SpinnerAdapter adapter = getAdapter();
            if (adapter instanceof android.widget.ListAdapter) {
                setAdapter((android.widget.ListAdapter) adapter);
            }
            show();
            if (getListView() != null) {
                getListView().setTextDirection(textDirection);
                getListView().setTextAlignment(textAlignment);
            }
        }
    }

    /** The dropdown popup. */
    public final DropdownPopup f_3;

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        f_3 = new DropdownPopup(context);
    }

    public DropdownPopup getInternalPopup() {
        return f_3;
    }

    @Override
    public boolean performClick() {
        if (!f_3.isShowing()) {
            f_3.f(getTextDirection(), getTextAlignment());
            return true;
        }
        return super.performClick();
    }
}
