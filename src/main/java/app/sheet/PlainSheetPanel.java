/*
 * Minimal sheet panel that uses the caller's view as is, with no wrapper, scrim or animation.
 * Apart from the night-mode background in k(), its hooks do nothing or return fixed values, and
 * c(), l() and x() return false.
 */
package app.sheet;

import uiutils.DeviceUtils;

import sheetstyle.SheetCallback;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.x_2;

public final class PlainSheetPanel extends x_2 {

    public View contentView;

    /**
     * Background used outside night mode. Nothing in this class assigns it, so it must be set from
     * outside; a null value leaves the view with no background.
     */
    public Drawable background;

    @Override
    public final void A() {
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final View d() {
        return contentView;
    }

    @Override
    public final ViewGroup.LayoutParams h() {
        return contentView.getLayoutParams();
    }

    @Override
    public final void k(View view, boolean useSheetStyle) {
        View contentView = this.contentView;
        if (contentView != null) {
            if (DeviceUtils.isNightMode(contentView.getContext())) {
                this.contentView.setBackground(new ColorDrawable(-16777216));
            } else {
                this.contentView.setBackground(background);
            }
        }
    }

    @Override
    public final boolean l() {
        return false;
    }

    @Override
    public final ViewGroup q(View sheetContentView, boolean useSheetStyle) {
        contentView = sheetContentView;
        return (ViewGroup) sheetContentView;
    }

    @Override
    public final void s(boolean cancelable) {
    }

    @Override
    public final void u(boolean recreateView) {
    }

    @Override
    public final void v(SheetCallback sheetCallback) {
    }

    @Override
    public final boolean x() {
        return false;
    }


    @Override
    public final void I() {

    }

    @Override
    public final void i() {

    }

    @Override
    public final void j() {

    }

    @Override
    public final void K() {

    }

    @Override
    public final void t() {

    }

    @Override
    public final void n() {

    }

}
