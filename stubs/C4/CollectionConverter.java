// Stand-in for Kotlin stdlib CollectionsKt.toSet, renamed by the clean-up.
package C4;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Kotlin's Iterable.toSet(): an insertion-ordered read-only set. */
public final class CollectionConverter {
    private CollectionConverter() {
    }

    public static Set toSet(Collection elements) {
        switch (elements.size()) {
            case 0:
                return EmptySets.EMPTY;
            case 1:
                return Collections.singleton(elements.iterator().next());
            default:
                return new LinkedHashSet(elements);
        }
    }
}
