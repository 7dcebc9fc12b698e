// Stand-in for a UI library background-blur helper (invented name BlurHelper; members as the app's code calls them).
package camera;

/** Holds the blur preset of a bar or sheet; blur does nothing visible here. */
public final class BlurHelper {
    public final BlurState state;

    public BlurHelper(BlurState state) {
        this.state = state;
    }

    public static BlurHelper create(BlurState state) {
        return new BlurHelper(state);
    }

    /** The preset in use; the same one whether or not a brighter variant is asked for. */
    public BlurState getState(boolean brighter) {
        return state;
    }
}
