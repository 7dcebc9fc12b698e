// Stand-in for the UI library's navigation animation listener (invented name navigation.NavigationAnimListener).
package navigation;

import miuix.animation.listener.TransitionListener;

/** Listens to a navigation layout's switch animation; {@link #target} is the layout. */
public class NavigationAnimListener extends TransitionListener {
    public final Object target;

    public NavigationAnimListener(Object target) {
        this.target = target;
    }
}
