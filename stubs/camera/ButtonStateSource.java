// Stand-in for a UI library button decoration source (invented name ButtonStateSource; members as the app's code calls them).
package camera;

/** Gives the decoration and the extra value of the positive or the negative button. */
public interface ButtonStateSource {
    ButtonState stateFor(boolean positive);

    ButtonExtra extraFor(boolean positive);
}
