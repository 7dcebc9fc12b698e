// Stand-in for the maker's UI library: alert dialog builder.
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Collects the parts of a dialog and builds it (a()).
 */
public class k_2 {
    public final Context context;
    public final int theme;
    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private View view;
    private Object adapter;
    private int checkedItem = -1;
    private DialogInterface.OnClickListener itemListener;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private boolean cancelable = true;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    public k_2(Context context) {
        this(context, 0);
    }

    public k_2(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** Title. */
    public k_2 x(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Title from a resource. */
    public k_2 w(int titleRes) {
        return x(context.getText(titleRes));
    }

    /** Message. */
    public k_2 j(CharSequence message) {
        this.message = message;
        return this;
    }

    /** Message from a resource. */
    public k_2 i(int messageRes) {
        return j(context.getText(messageRes));
    }

    /** Icon. */
    public k_2 h(Drawable icon) {
        this.icon = icon;
        return this;
    }

    /** Custom view. */
    public k_2 z(View view) {
        this.view = view;
        return this;
    }

    /** Positive button from a resource. */
    public k_2 s(int textRes, DialogInterface.OnClickListener listener) {
        return t(context.getText(textRes), listener);
    }

    /** Positive button. */
    public k_2 t(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[0] = text;
        buttonListeners[0] = listener;
        return this;
    }

    /** Negative button from a resource. */
    public k_2 l(int textRes, DialogInterface.OnClickListener listener) {
        return m(context.getText(textRes), listener);
    }

    /** Negative button. */
    public k_2 m(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[1] = text;
        buttonListeners[1] = listener;
        return this;
    }

    /** Single choice items from an adapter (a ListAdapter), with the checked position. */
    public k_2 u(Object adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        this.adapter = adapter;
        this.checkedItem = checkedItem;
        this.itemListener = listener;
        return this;
    }

    /** Neutral button from a resource. */
    public k_2 setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
        buttonTexts[2] = context.getText(textRes);
        buttonListeners[2] = listener;
        return this;
    }

    /** Custom view. */
    public k_2 setView(View view) {
        return z(view);
    }

    public k_2 c(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public k_2 p(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public k_2 o(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Style flag of the buttons; no visible effect here. */
    public k_2 e() {
        return this;
    }

    /** Style flag of the title; no visible effect here. */
    public k_2 f() {
        return this;
    }

    /** Style flag of the message; no visible effect here. */
    public k_2 g() {
        return this;
    }

    /** Builds the dialog. */
    public p_2 a() {
        p_2 dialog = new p_2(context, theme);
        apply(dialog);
        return dialog;
    }

    /** Puts the collected parts into dialog. */
    protected void apply(p_2 dialog) {
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setIcon(icon);
        dialog.setView(view);
        if (adapter != null) {
            dialog.f.adapter = (ListAdapter) adapter;
            dialog.f.checkedItem = checkedItem;
            dialog.f.itemListener = itemListener;
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonTexts[0], buttonListeners[0]);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonTexts[1], buttonListeners[1]);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonTexts[2], buttonListeners[2]);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(cancelListener);
    }
}
