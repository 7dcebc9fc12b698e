/*
 * Suggestion card with an app icon, a security title and message, and a clickable jump area. The
 * layout is inflated into this FrameLayout once in the constructor. The icon, text, listener and
 * visibility setters each write directly into a child view that was found during construction.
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

public class SecuritySuggestView extends FrameLayout {
    public final ImageView appIcon;
    public final TextView securityTitleView;
    public final TextView securityMessageView;
    public final LinearLayout jumpLayout;
    public final View root;

    public SecuritySuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the parent, the layout is attached here and this is returned, so root is
        // this view and findViewById searches the inflated children.
        root = View.inflate(context, 2131558769, this);
        appIcon = (ImageView) root.findViewById(2131361916);
        securityTitleView = (TextView) root.findViewById(2131362696);
        securityMessageView = (TextView) root.findViewById(2131362695);
        TextView totalNumView = (TextView) root.findViewById(2131362694);
        jumpLayout = (LinearLayout) root.findViewById(2131362693);
    }

    /**
     * A null drawable clears the icon.
     */
    public void setAppIcon(Drawable drawable) {
        appIcon.setImageDrawable(drawable);
    }

    public void setJumpOnClickListener(OnClickListener listener) {
        jumpLayout.setOnClickListener(listener);
    }

    /**
     * Takes the View visibility constants; with View.GONE the area also gives up its space in the
     * layout.
     */
    public void setJumpVisibility(int visibility) {
        jumpLayout.setVisibility(visibility);
    }

    public void setSecurityMessage(String message) {
        securityMessageView.setText(message);
    }

    public void setSecurityTitle(String title) {
        securityTitleView.setText(title);
    }

    public void setTitle(String title) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
