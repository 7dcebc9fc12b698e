/*
 * ViewOutlineProvider that takes a view's outline from its background drawable and applies a fixed
 * alpha, which comes either from a style or from of(alpha).
 */
package com.miui.support.cardview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import markers.ChannelListenerMarker;

import styleable.CardStyleable;

@ChannelListenerMarker
@TargetApi(21)
public class BackgroundOutline extends ViewOutlineProvider {

    private float mAlpha;

    public BackgroundOutline(Context context, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(defStyleRes, CardStyleable.BackgroundOutline);
        // Index 1 of CardStyleable.BackgroundOutline; it defaults to 1.0, a fully opaque outline.
        mAlpha = a.getFloat(1, 1.0f);
        a.recycle();
    }

    private BackgroundOutline(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // A view with zero width or height leaves the outline untouched. A sized view that is not
        // attached still gets the alpha but no shape from its background.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            if (view.isAttachedToWindow()) {
                Drawable background = view.getBackground();
                if (background != null) {
                    background.getOutline(outline);
                }
            }
            outline.setAlpha(mAlpha);
        }
    }

    /**
     * Returns a new provider with the given alpha and leaves this instance's alpha unchanged.
     */
    public BackgroundOutline of(float alpha) {
        return new BackgroundOutline(alpha);
    }
}
