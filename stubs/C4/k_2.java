// Stand-in for Kotlin stdlib CollectionsKt (obfuscated members as the app's code calls them).
package C4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Kotlin's Iterable.toList(): a read-only copy. */
public final class k_2 {
    private k_2() {
    }

    /** A copy of the elements; an empty or one-element source gives a fixed list. */
    public static List B(Iterable elements) {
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
