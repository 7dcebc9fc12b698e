package app.transition;

/**
 * Marks what a transition animates for: a page header.
 */
public interface HeaderHost {
}
