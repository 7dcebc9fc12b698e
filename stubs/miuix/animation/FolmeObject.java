// Stand-in for the maker's UI library: a non-view object that keeps its own animation handle.
package miuix.animation;

/**
 * An animation target that stores the handle Folme.use gives it.
 */
public interface FolmeObject {
    Folme.ObjectFolmeImpl folme();

    void setFolmeImpl(Folme.ObjectFolmeImpl impl);
}
