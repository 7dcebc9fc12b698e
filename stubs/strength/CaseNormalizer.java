// Stand-in for zxcvbn4j WipeableString.lowerCase (as the feedback code uses it), renamed by the clean-up; hands on to zxcvbn.
package strength;

import com.nulabinc.zxcvbn.WipeableString;

/** The lower-case form of a token, which can be wiped once no longer needed. */
public final class CaseNormalizer {
    private final WipeableString lowerCase;

    private CaseNormalizer(WipeableString lowerCase) {
        this.lowerCase = lowerCase;
    }

    /** The lower-case form of text. */
    public static CaseNormalizer wrap(CharSequence text) {
        return new CaseNormalizer(WipeableString.lowerCase(text));
    }

    /** Whether the lower-case form has the same characters as text. */
    @Override
    public boolean equals(Object text) {
        return text instanceof CharSequence && lowerCase.toString().contentEquals((CharSequence) text);
    }

    @Override
    public int hashCode() {
        return lowerCase.hashCode();
    }

    /** Wipes the lower-case copy. */
    public void normalize() {
        lowerCase.wipe();
    }
}
