// Stand-in for AppCompat AppCompatEditText (obfuscated as m.r_2).
package m;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An edit text of the app's widgets (a platform EditText). */
public class r_2 extends EditText {
    public r_2(Context context) {
        super(context);
    }

    public r_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public r_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
