package mainhost;

/**
 * Marks the main passwords activity as the host of the main-screen fragments; fragments cast
 * their context to it on attach, so only that activity can host them.
 */
public interface MainHost {
}
