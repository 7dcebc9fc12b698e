// Stand-in for the maker's UI library: message bar with a close button.
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a close button (g). A click on the close button goes to the end-icon click
 * handler e when set; otherwise the view hides and tells the close listener d.
 */
public class MessageView extends LinearLayout {
    public app.ui.callbacks.MessageClickHandler e;
    public app.ui.callbacks.MessageCloseListener d;
    public ImageView g;
    private final TextView text;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        text.setId(android.R.id.text1);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        g = new ImageView(context);
        g.setId(android.R.id.closeButton);
        g.setOnClickListener(new app.ui.callbacks.MessageViewClickListener(this));
        addView(g);
    }

    public void setMessage(CharSequence message) {
        text.setText(message);
    }


    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** Sets the close listener (a MessageCloseListener). */
    public void setOnMessageViewCloseListener(Object listener) {
        this.d = (app.ui.callbacks.MessageCloseListener) listener;
    }

    /** Sets the handler of the close button (a MessageClickHandler). */
    public void setOnMessageViewEndIconClickListener(Object handler) {
        this.e = (app.ui.callbacks.MessageClickHandler) handler;
    }
}
