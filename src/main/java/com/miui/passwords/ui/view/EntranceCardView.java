/*
 * An entry card showing an icon, a count and a title, built twice: once in a full layout and once
 * in a compact layout. Every setter writes the same data to both copies, so either one can be
 * shown at any time. The constructor registers a global-layout listener and a layout-change
 * listener. updateCompactLayout measures the showing title against the card's size to decide which
 * copy is visible.
 */
package com.miui.passwords.ui.view;

import app.actionsheet.LayoutListener;

import app.navigator.LayoutChangeDispatcher;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cloudrequest.UiUtils;

import com.miui.passwords.R;

public class EntranceCardView extends FrameLayout {
    public final LinearLayout compactLayout;
    public final ImageView compactIconView;
    public final TextView compactNumberView;
    public final TextView compactTitleView;
    /**
     * True while the compact layout is showing; updateCompactLayout reads it to choose which title
     * to measure, then rewrites it.
     */
    public boolean collapsed = false;
    public final ImageView iconView;
    public final LinearLayout fullLayout;
    public final TextView numberView;
    public final TextView titleView;

    public EntranceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.entrance_card_view, this);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.numberView = (TextView) findViewById(R.id.number);
        this.titleView = (TextView) findViewById(R.id.card_title);
        this.compactIconView = (ImageView) findViewById(R.id.compact_icon);
        this.compactNumberView = (TextView) findViewById(R.id.compact_number);
        this.compactTitleView = (TextView) findViewById(R.id.compact_title);
        this.fullLayout = (LinearLayout) findViewById(R.id.full_layout);
        this.compactLayout = (LinearLayout) findViewById(R.id.compact_layout);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(6, this));
        addOnLayoutChangeListener(new LayoutChangeDispatcher(4, this));
    }

    // Switches to the compact layout when the text doesn't fit the card
    public final void updateCompactLayout() {
        int measuredWidth;
        // Measures the title that is currently showing: the compact one when collapsed, otherwise
        // the full one. Both hold the same text, so a title that does not fit keeps the card
        // compact.
        TextView textView = this.collapsed ? this.compactTitleView : this.titleView;
        Paint paint = textView.getPaint();
        CharSequence charSequence = textView.getText();
        if (charSequence == null) {
            measuredWidth = 0;
        } else {
            // The title's single-line width with its own paint, rounded up to whole pixels; null
            // text counts as zero.
            measuredWidth = (int) Math.ceil(paint.measureText(charSequence.toString()));
        }
        // 72 dp of the card width is set aside, so the title must fit in what remains; for
        // example, if 72 dp is 144 px, a 300 px card leaves 156 px.
        int parentWidth = getWidth() - UiUtils.dpToPx(getContext(), 72.0f);
        int parentHeight = getHeight();
        int parentDpHeight = UiUtils.dpToPx(getContext(), 100.0f);
        // Both conditions must hold for the full layout: the title fits the width, and the card is
        // no taller than 100 dp. A card 120 dp tall goes compact even with a short title.
        if (measuredWidth <= parentWidth && parentHeight <= parentDpHeight) {
            this.collapsed = false;
            this.fullLayout.setVisibility(0);
            this.compactLayout.setVisibility(8);
            return;
        }
        this.collapsed = true;
        this.fullLayout.setVisibility(8);
        this.compactLayout.setVisibility(0);
    }

    public void setIcon(int drawableRes) {
        this.iconView.setImageResource(drawableRes);
        this.compactIconView.setImageResource(drawableRes);
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
        this.compactTitleView.setText(text);
    }

    public void setNumer(String text) {
        // Null or empty counts are shown as 0 in both copies.
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        this.numberView.setText(text);
        this.compactNumberView.setText(text);
    }
}
