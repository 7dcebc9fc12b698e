// Stand-in for Kotlin stdlib collectionSizeOrDefault, renamed by the clean-up.
package collect;

import java.util.Collection;

/** Kotlin's Iterable.collectionSizeOrDefault(10). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable elements) {
        return elements instanceof Collection ? ((Collection) elements).size() : 10;
    }
}
