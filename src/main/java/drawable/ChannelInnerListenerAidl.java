package drawable;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

/**
 * An animated drawable's parts: the drawable redrawn on every animation frame and the two
 * animators that run it, each started only while idle.
 */
public final class ChannelInnerListenerAidl {
    public final Drawable drawable;
    public final Animator primaryAnimator;
    public final Animator secondaryAnimator;

    public ChannelInnerListenerAidl(Drawable drawable, Animator primaryAnimator, Animator secondaryAnimator) {
        this.drawable = drawable;
        this.primaryAnimator = primaryAnimator;
        this.secondaryAnimator = secondaryAnimator;
    }
}
