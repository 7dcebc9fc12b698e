/*
 * Page-event listener in which only onResume and onPause must be implemented; every other callback
 * defaults to doing nothing.
 */
package app.navigator;

public interface NavigationCallbacks {
    void onResume();
    void onPause();
    default void onShow() {}
    default void onHide() {}
    default void onSlide(float offset) {}
    default void onExpand() {}
    default void onCollapse() {}
    default void onTouchStart() {}
    default void onTouchEnd() {}
    default void onScrollStart() {}
    default void onScrollProgress(float progress) {}
    default void onFocus() {}
    default void onBlur() {}
    default void onDismiss() {}
}
