/*
 * Shows a Spinner's choices as a single-choice dialog in place of a dropdown. showDialog builds
 * the dialog from the adapter with the current selection checked, and this object is its click
 * listener. onClick applies the choice and then dismisses. Offset and background setters only log,
 * and the offset getters always return 0.
 */
package app.popup;

import app.actionsheet.DialogDismissHandler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import miuix.appcompat.widget.Spinner;
import miuix.view.HapticCompat;

/**
 * Popup implementation for MODE_DIALOG.
 */
public final class DialogSpinnerPopup implements SpinnerPopup, DialogInterface.OnClickListener {

    public final Spinner spinner;

    public PasswordLoadTask adapter;
    public CharSequence prompt;
    public miuix.appcompat.app.p_2 dialog;
    public DialogInterface.OnClickListener userClickListener;

    public DialogSpinnerPopup(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void dismiss(boolean immediate) {
        if (this.dialog != null) {
            miuix.appcompat.app.p_2 dlg = this.dialog;
            if (immediate) {
                dlg.dismiss();
            } else {
                dlg.q();
            }
            this.dialog = null;
        }
    }

    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public void setVerticalOffset(int offset) {
        Log.e("Spinner", "Cannot set vertical offset for MODE_DIALOG, ignoring");
    }

    @Override
    public void setHorizontalOffset(int offset) {
        Log.e("Spinner", "Cannot set horizontal offset for MODE_DIALOG, ignoring");
    }

    @Override
    public void setDropDownGravity(int gravity) {
        // Not supported in dialog mode
    }

    @Override
    public void show(int textDirection, int textAlignment) {
        showDialog(textDirection, textAlignment);
    }

    @Override
    public void showDialog(int textDirection, int textAlignment) {
        // Without an adapter, no dialog is built and dialog stays as it was.
        if (this.adapter == null) return;
        miuix.appcompat.app.k_2 builder = new miuix.appcompat.app.k_2(this.spinner.getPopupContext());

        if (this.prompt != null) {
            builder.x(this.prompt);
        }

        int selectedPosition = this.spinner.getSelectedItemPosition();
        // The spinner's selected position becomes the checked row, and this object receives item
        // clicks.
        builder.u(this.adapter, selectedPosition, this);
        builder.p(new DialogDismissHandler(4, this));
        this.dialog = builder.a();

        // Text direction and alignment are set on the dialog's list view after build and before
        // show.
        View listView = dialog.f.n;
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        dialog.show();
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        Log.e("Spinner", "Cannot set popup background for MODE_DIALOG, ignoring");
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public void setHorizontalOriginalOffset() {
        Log.e("Spinner", "Cannot set horizontal (original) offset for MODE_DIALOG, ignoring");
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.spinner.setSelection(which);
        HapticCompat.performHapticFeedback(this.spinner, miuix.view.g_2.o);
        if (this.spinner.getOnItemClickListener() != null) {
            this.spinner.performItemClick(null, which, this.adapter.getItemId(which));
        }
        if (this.userClickListener != null) {
            this.userClickListener.onClick(dialog, which);
        }
        dismiss(true);
    }

    @Override
    public CharSequence getPrompt() {
        return this.prompt;
    }
}
