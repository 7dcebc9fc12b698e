// Stand-in for AndroidX Credentials CredentialOption.Companion (obfuscated as X.t_2).
package X;

import android.credentials.CredentialOption;

/** Converts framework credential options to the library's {@link U.d}. */
public final class t_2 {
    /** The companion instance. */
    public static final t_2 a = new t_2();

    private t_2() {
    }

    /** The library option for a framework {@link CredentialOption}. */
    public U.d c(Object option) {
        CredentialOption framework = (CredentialOption) option;
        return new U.d(framework.getType(), framework.getCredentialRetrievalData(),
                framework.getCandidateQueryData(), framework.isSystemProviderRequired(),
                framework.getAllowedProviders());
    }
}
