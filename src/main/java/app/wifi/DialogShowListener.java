/*
 * Swaps the delete dialog's D_3 view for a custom layout once the dialog is shown, wiring that
 * layout's button to ConfirmDeleteListener, so confirming goes through that listener rather than
 * the builder's positive button.
 */
package app.wifi;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import miuix.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ShowDeleteDialogListener listener;
    public final AlertDialog dialog;

    public DialogShowListener(ShowDeleteDialogListener showDeleteDialogListener, AlertDialog alertDialog) {
        this.listener = showDeleteDialogListener;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ShowDeleteDialogListener showDeleteDialogListener = this.listener;
        AlertDialog alertDialog = this.dialog;
        View view = alertDialog.f.D_3;
        // Replace the dialog's view with a custom layout holding the confirm button
        if (view != null) {
            View inflate = LayoutInflater.from(showDeleteDialogListener.detailFragment.M0()).inflate(2131558836, (ViewGroup) null);
            ((Button) inflate.findViewById(2131362936)).setOnClickListener(new ConfirmDeleteListener(showDeleteDialogListener, alertDialog));
            // The new layout takes the removed view's place in the same parent; when D_3 is null
            // the dialog keeps its built-in content.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
            viewGroup.addView(inflate);
        }
    }
}
