// Stand-in for the maker's UI library: bar shown for an edit action mode.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Two buttons (M is button1 at the start, N is button2 at the end) around the title. W and a0
 * are the holders of the buttons' menu items.
 */
public class ActionBarContextView extends b_2 implements B_2 {
    public final Button M;
    public final Button N;
    public app.actionbar.ActionButtonHolder W;
    public app.actionbar.ActionButtonHolder a0;
    private final TextView titleView;
    public final CopyOnWriteArrayList<miuix.view.a> listeners = new CopyOnWriteArrayList<>();

    public ActionBarContextView(Context context) {
        this(context, null);
    }

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        M = new Button(context);
        M.setId(android.R.id.button1);
        N = new Button(context);
        N.setId(android.R.id.button2);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        row.addView(M);
        row.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(N);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void b(miuix.view.a listener) {
        listeners.add(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Makes sure both buttons exist and show. */
    public void s() {
        M.setVisibility(VISIBLE);
        N.setVisibility(VISIBLE);
    }

    /** Sets a button's text and icon (0 for none). */
    public void r(Button button, CharSequence text, int iconRes) {
        if (button == null) {
            return;
        }
        button.setText(text);
        if (iconRes != 0) {
            button.setBackgroundResource(iconRes);
        }
    }
}
