// Stand-in for zxcvbn4j feedback word lists, renamed by the clean-up.
package strength;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dictionaries of names, which get name feedback. */
public final class StrengthLists {
    public static final List<String> KNOWN_DICTIONARIES =
            Collections.unmodifiableList(Arrays.asList("surnames", "male_names", "female_names"));

    private StrengthLists() {
    }
}
