/*
 * Compound tip card. The constructor inflates one layout into this FrameLayout and keeps
 * references to its title, icon, security title, message and jump views. Each public setter
 * forwards a value, listener or visibility to one of those child views, so the setters can be
 * called at any time after construction.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SecurityLabelTipView extends FrameLayout {
    public final TextView titleView;
    public final ImageView securityIcon;
    public final TextView securityTitleView;
    public final TextView securityMessageView;
    public final LinearLayout jumpLayout;
    public final View root;

    public SecurityLabelTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the inflated layout to this FrameLayout and returns
        // this. So root is the view itself, and the lookups below search its new children.
        root = View.inflate(context, 2131558770, this);
        titleView = (TextView) root.findViewById(2131362701);
        securityIcon = (ImageView) root.findViewById(2131362688);
        securityTitleView = (TextView) root.findViewById(2131362699);
        securityMessageView = (TextView) root.findViewById(2131362698);
        TextView claimView = (TextView) root.findViewById(2131362694);
        jumpLayout = (LinearLayout) root.findViewById(2131362700);
    }

    /**
     * A click anywhere in the jump area reaches the listener; passing null removes the previous
     * listener.
     */
    public void setJumpOnClickListener(OnClickListener listener) {
        jumpLayout.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE. A hidden jump area also cannot be tapped.
     */
    public void setJumpVisibility(int visibility) {
        jumpLayout.setVisibility(visibility);
    }

    public void setSecurityIcon(Drawable drawable) {
        securityIcon.setImageDrawable(drawable);
    }

    public void setSecurityMessage(String message) {
        securityMessageView.setText(message);
    }

    public void setSecurityTitle(String title) {
        securityTitleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
