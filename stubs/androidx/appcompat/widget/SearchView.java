// Stand-in for AppCompat SearchView (obfuscated members as the app's code uses them).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

/** A search field with its query text view. */
public class SearchView extends LinearLayout {
    /** The query text view. */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        /** Set while the keyboard is to be shown once the view has focus. */
        public boolean f;

        public SearchAutoComplete(Context context) {
            super(context);
        }

        public SearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public final SearchAutoComplete queryTextView;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryTextView = new SearchAutoComplete(context);
        addView(queryTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
