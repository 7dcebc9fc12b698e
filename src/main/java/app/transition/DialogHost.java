package app.transition;

/**
 * Marks what a transition animates for: a dialog's host.
 */
public interface DialogHost {
}
