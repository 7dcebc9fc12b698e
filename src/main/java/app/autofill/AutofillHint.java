/*
 * Holds an autofill hint's name and integer flags as final fields, set once by the constructor.
 */
package app.autofill;

import java.util.Arrays;
import java.util.HashSet;

public final class AutofillHint {
    public final String name;
    public final int flags;

    public AutofillHint(String name, int flags, Integer... values) {
        this.name = name;
        this.flags = flags;
        new HashSet(Arrays.asList(values));
    }
}
