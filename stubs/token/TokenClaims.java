// Stand-in for JJWT Claims, renamed by the clean-up.
package token;

import java.util.Map;

/** The claims of a verified JSON Web Token, as a map of claim name to value. */
public interface TokenClaims extends Map<String, Object> {
    /** The claim name as the given type; null when absent. */
    Object getClaim(Class type, String name);
}
