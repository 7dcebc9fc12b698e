// Stand-in for AppCompat AppCompatCheckedTextView: a checked text view of the app's widgets (a platform CheckedTextView).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/** A checked text view of the app's widgets. */
public class AppCompatCheckedTextView extends CheckedTextView {
    public AppCompatCheckedTextView(Context context) {
        super(context);
    }

    public AppCompatCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
