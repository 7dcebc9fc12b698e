// Stand-in for the maker's UI library: preference with a text at its end.
package miuix.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import i0.v_2;

/**
 * Preference that shows a text (N) at the end of its row, in the widget frame.
 */
public class TextPreference extends BasePreference {
    private CharSequence text;

    public TextPreference(Context context) {
        super(context);
    }

    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the end text. */
    public void N(String text) {
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            o();
        }
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public void s(v_2 holder) {
        super.s(holder);
        View textView = holder.t(android.R.id.text1);
        if (textView == null) {
            View frame = holder.t(android.R.id.widget_frame);
            if (frame instanceof android.view.ViewGroup) {
                TextView created = new TextView(getContext());
                created.setId(android.R.id.text1);
                ((android.view.ViewGroup) frame).addView(created);
                frame.setVisibility(View.VISIBLE);
                textView = created;
            }
        }
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
