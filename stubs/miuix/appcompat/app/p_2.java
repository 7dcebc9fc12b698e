// Stand-in for the maker's UI library: alert dialog.
package miuix.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog with icon, title, message, a custom view, a list of items and up to three buttons,
 * set up by the builder k_2 (or the setters) and built when the dialog is first shown. Button
 * clicks call the listener with BUTTON_POSITIVE/NEGATIVE/NEUTRAL and dismiss; list clicks call
 * the item listener with the position. f holds the built views; k is the action that really
 * dismisses the window, which subclasses may run after their own exit animation (l).
 */
public class p_2 extends Dialog {
    /** The parts of the dialog (D_3 positive button, n list view, M0 whether the dismiss is animated). */
    public static class Controller {
        public CharSequence title;
        public CharSequence message;
        public Drawable icon;
        public View view;
        public ListAdapter adapter;
        public int checkedItem = -1;
        public DialogInterface.OnClickListener itemListener;
        public final CharSequence[] buttonTexts = new CharSequence[3];
        public final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        public boolean M0 = true;
        public Button D_3;
        public Button negativeButton;
        public Button neutralButton;
        public ListView n;
        public TextView titleView;
        public TextView messageView;
    }

    public final Controller f = new Controller();
    /** Dismisses the window; run by l(View). */
    public final Runnable k = this::dismissNow;
    public app.async.PasswordSearchHelper g;
    public Object h_2;

    public p_2(Context context) {
        this(context, 0);
    }

    public p_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** True when the dialog delegate (a floating host) is used; never here. */
    public static boolean o() {
        return false;
    }

    /** The activity this dialog belongs to, or null. */
    public Activity n() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        f.title = title;
        if (f.titleView != null) {
            f.titleView.setText(title);
            f.titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        f.message = message;
        if (f.messageView != null) {
            f.messageView.setText(message);
            f.messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setView(View view) {
        f.view = view;
    }

    public void setIcon(Drawable icon) {
        f.icon = icon;
    }

    /** Sets a button: which is BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        int i = index(which);
        f.buttonTexts[i] = text;
        f.buttonListeners[i] = listener;
    }

    private static int index(int which) {
        return which == BUTTON_POSITIVE ? 0 : which == BUTTON_NEGATIVE ? 1 : 2;
    }

    public Button getButton(int which) {
        int i = index(which);
        return i == 0 ? f.D_3 : i == 1 ? f.negativeButton : f.neutralButton;
    }

    public ListView getListView() {
        return f.n;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        u(savedInstanceState);
    }

    /** Creates the dialog's views. */
    public void u(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad / 2);
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        if (f.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(f.icon);
            head.addView(icon);
        }
        f.titleView = new TextView(context);
        f.titleView.setTextSize(18);
        f.titleView.setText(f.title);
        f.titleView.setVisibility(f.title == null ? View.GONE : View.VISIBLE);
        head.addView(f.titleView);
        root.addView(head);
        f.messageView = new TextView(context);
        f.messageView.setText(f.message);
        f.messageView.setVisibility(f.message == null ? View.GONE : View.VISIBLE);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(f.messageView);
        root.addView(scroll);
        if (f.view != null) {
            if (f.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) f.view.getParent()).removeView(f.view);
            }
            root.addView(f.view);
        }
        if (f.adapter != null) {
            f.n = new ListView(context);
            f.n.setAdapter(f.adapter);
            if (f.checkedItem >= 0) {
                f.n.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                f.n.setItemChecked(f.checkedItem, true);
            }
            f.n.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
                if (f.itemListener != null) {
                    f.itemListener.onClick(this, position);
                }
            });
            root.addView(f.n, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        f.neutralButton = button(context, buttons, 2, BUTTON_NEUTRAL, android.R.id.button3);
        f.negativeButton = button(context, buttons, 1, BUTTON_NEGATIVE, android.R.id.button2);
        f.D_3 = button(context, buttons, 0, BUTTON_POSITIVE, android.R.id.button1);
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, LinearLayout row, int i, int which, int id) {
        Button b = new Button(context);
        b.setId(id);
        b.setText(f.buttonTexts[i]);
        b.setVisibility(f.buttonTexts[i] == null ? View.GONE : View.VISIBLE);
        b.setOnClickListener(v -> {
            DialogInterface.OnClickListener l = f.buttonListeners[i];
            if (l != null) {
                l.onClick(this, which);
            }
            dismiss();
        });
        row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return b;
    }

    /** Shows the window. */
    public void y() {
        super.show();
    }

    @Override
    public void onStart() {
        w();
    }

    /** The window started. */
    public void w() {
        super.onStart();
    }

    @Override
    public void onStop() {
        x();
    }

    /** The window stopped. */
    public void x() {
        super.onStop();
    }

    @Override
    public void onAttachedToWindow() {
        t();
    }

    /** The window was attached. */
    public void t() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        v();
    }

    /** The window was detached. */
    public void v() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return p(event);
    }

    /** Dispatches a key event to the window. */
    public boolean p(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dismiss() {
        View decor = getWindow() == null ? null : getWindow().getDecorView();
        Activity activity = n();
        if (activity == null || !activity.isFinishing()) {
            m(decor);
        } else {
            k(decor);
        }
    }

    /** Dismisses after the exit animation (none here). */
    public void m(View decor) {
        l(decor);
    }

    /** Dismisses at once (the host activity is finishing). */
    public void k(View decor) {
        l(decor);
    }

    /** Ends the dismissal: runs k. */
    public void l(View decor) {
        k.run();
    }

    /** Dismisses without the exit animation. */
    public void q() {
        dismissNow();
    }

    private void dismissNow() {
        super.dismiss();
    }
}
