/*
 * A card that shows a one-time-code title, the current code text and a countdown progress bar. The
 * constructor inflates the layout, applies the title from the layout attributes, and starts the
 * bar's countdown with a callback object that holds this view. setViewVisibility shows or hides
 * the card and passes the same visibility to the bar. setCaptchaContent pushes the code text in
 * from outside.
 */
package com.miui.passwords.ui.view;

import drawer.DrawerController;

import app.dispatch.DrawableLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import passwords.AttrIds;

public class DetailItemTotpView extends FrameLayout {
    public final LinearLayout container;
    public final TextView captchaView;
    public final Context context;
    public PasswordDisplayInfo passwordDisplayInfo;
    public final TotpCaptchaProgressBar progressBar;
    public final View rootView;
    public String title;
    public final TextView titleView;

    public DetailItemTotpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.changeLabelAttrs);
            // Index 3 of the shared attribute set is the title, and it is the only entry kept.
            this.title = a.getString(3);
            a.getString(2);
            a.getString(0);
            a.getString(1);
            a.recycle();
        }
        this.rootView = View.inflate(context, R.layout.detail_item_totp_view, this);
        this.container = (LinearLayout) rootView.findViewById(R.id.container);
        this.titleView = (TextView) rootView.findViewById(R.id.totp_title);
        this.captchaView = (TextView) rootView.findViewById(R.id.capthca);
        // A missing or empty title attribute leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        // The countdown starts as soon as the view is built, before it is attached or visible.
        this.progressBar = (TotpCaptchaProgressBar) rootView.findViewById(R.id.progress);
        // Progress callbacks are routed back to this view
        this.progressBar.startCountdown(new DrawerController(25, this));
    }

    public void setTitle(CharSequence summary) {
        // If the layout has no title view, the call does nothing.
        if (this.titleView != null) {
            this.titleView.setText(summary);
        }
    }

    public void setPasswordDisplayInfo(PasswordDisplayInfo passwordDisplayInfo) {
        this.passwordDisplayInfo = passwordDisplayInfo;
    }

    public void setBackground(int bgRes) {
        // The drawable goes on the inner container, not on this frame, so the frame's own
        // background is left as it is.
        this.container.setBackground(DrawableLoader.load(getResources(), bgRes, null));
    }

    public void setViewVisibility(int visibility) {
        this.rootView.setVisibility(visibility);
        // The bar gets the same value through its window-visibility handler, so it is told each
        // time the card is shown or hidden, not only when the window changes.
        this.progressBar.onWindowVisibilityChanged(visibility);
    }

    public void setCaptchaContent(String content) {
        if (this.captchaView != null) {
            // Replaces the previous code text as given; if the layout lacks the code view, the
            // call does nothing.
            this.captchaView.setText(content);
        }
    }
}
