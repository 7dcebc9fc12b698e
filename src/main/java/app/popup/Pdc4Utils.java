package app.popup;

/**
 * Told of the state changes of an animated list popup; the popup keeps one.
 */
public interface Pdc4Utils {
}
