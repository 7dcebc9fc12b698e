// Stand-in for AndroidX Preference.OnPreferenceClickListener (obfuscated package, name and member).
package i0;

import androidx.preference.Preference;

/** Told when a preference is clicked; returns true when it handled the click. */
public interface j_2 {
    boolean o(Preference preference);
}
