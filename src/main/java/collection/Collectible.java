package collection;

import java.util.Iterator;

/**
 * Something whose elements can be walked and that can tell whether it has any.
 */
public interface Collectible extends Iterable {

    boolean isEmpty();

    @Override
    Iterator iterator();
}
