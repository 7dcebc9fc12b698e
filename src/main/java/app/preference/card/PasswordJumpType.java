package app.preference.card;

import android.view.View;

import miuix.appcompat.app.k_2;

/**
 * A page that brings its own header view: the view itself, a call once it is attached, and the
 * chance to adjust the dialog or action bar builder it is shown with.
 */
public interface PasswordJumpType {

    View getCustomView();

    void onCustomViewAttached(View view);

    void applyActionBar(k_2 actionBar);
}
