// Stand-in for AndroidX Preference.SummaryProvider (obfuscated package, name and member).
package i0;

import androidx.preference.Preference;

/** Gives a preference's summary from its state. */
public interface l_2 {
    CharSequence f(Preference preference);
}
