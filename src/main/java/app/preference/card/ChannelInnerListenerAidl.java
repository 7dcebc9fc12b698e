package app.preference.card;

/**
 * A preference that decides itself whether its row gets the pressed-card foreground and touch
 * animation (otherwise every non-category row gets them).
 */
public interface ChannelInnerListenerAidl {
    boolean isAnimationEnabled();
}
