package app.util;

import java.util.Iterator;

/**
 * The app's string-building helpers (see text.StringUtils) plus the error the navigator throws
 * when a listener list that must be empty has an element.
 */
public final class StringUtils extends text.StringUtils {

    private StringUtils() {
    }

    /** The error for the iterator's next element, which is of no expected type. */
    public static RuntimeException unexpectedElement(Iterator iterator) {
        Object element = iterator.next();
        return new ClassCastException("unexpected element: " + (element == null ? "null" : element.getClass().getName()));
    }
}
