// Stand-in for zxcvbn4j Match as the matcher and feedback code see it, renamed by the clean-up.
package matching;

import patterns.PatternType;

/** A match found in the password (see analysis.PasswordInfo). */
public class PasswordInfo extends analysis.PasswordInfo {
    public PasswordInfo(PatternType pattern, int i, int j, CharSequence token) {
        super(pattern, i, j, token);
    }
}
