// Stand-in for JJWT DefaultClaims (obfuscated members as the app's code calls them).
package x4;

import java.util.Map;

import token.TokenClaims;

/** The claims of a verified JSON Web Token; nested objects are Maps and arrays Lists. */
public final class d extends TokenClaims {
    public d(Map<String, Object> claims) {
        super();
        putAll(claims);
    }
}
