/*
 * Final-field holder that bundles a PasswordController with the same four values
 * ScannerAgreeListener takes. It only stores them and checks none for null.
 */
package app.passwords;

import androidx.fragment.app.l_2;

import actionmode.ActionModeHost;

import app.credential.task.PasswordController;

import app.totp2.TotpCaptchaPhoneFragment;

import miuix.appcompat.app.r_2;

public final class ScannerDialogArgs {
    public final PasswordController controller;
    public final r_2 dialog;
    public final l_2 fragmentManager;
    public final ActionModeHost actionMode;
    public final TotpCaptchaPhoneFragment fragment;

    public ScannerDialogArgs(PasswordController c, r_2 d, l_2 fm, ActionModeHost mode, TotpCaptchaPhoneFragment f) {
        this.controller = c;
        this.dialog = d;
        this.fragmentManager = fm;
        this.actionMode = mode;
        this.fragment = f;
    }
}
