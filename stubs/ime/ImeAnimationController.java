// Stand-in for a UI library keyboard-animation follower (invented name ImeAnimationController; members as the app's code calls them).
package ime;

/** Follows a keyboard show or hide animation; animations jump to their end here. */
public class ImeAnimationController {
    public boolean running;

    /** The keyboard animation starts; it is already at its end, so nothing runs. */
    public void start() {
        running = false;
    }
}
