// Stand-in for Kotlin stdlib CollectionsKt.toList, renamed by the clean-up.
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Kotlin's Iterable.toList(): a read-only copy. */
public final class ListUtils {
    private ListUtils() {
    }

    public static List toList(Iterable elements) {
        ArrayList copy = new ArrayList();
        for (Object element : elements) {
            copy.add(element);
        }
        switch (copy.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(copy.get(0));
            default:
                return copy;
        }
    }
}
