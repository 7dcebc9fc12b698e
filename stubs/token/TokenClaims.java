// Stand-in for JJWT Claims, renamed by the clean-up.
package token;

import java.util.LinkedHashMap;

/** The claims of a verified JSON Web Token, as a map of claim name to value. */
public class TokenClaims extends LinkedHashMap<String, Object> {
    public TokenClaims() {
        super();
    }

    /** The claim name, checked to be of the given type; null when absent. */
    public Object getClaim(Class type, String name) {
        Object value = get(name);
        if (value == null) {
            return null;
        }
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException("Cannot convert existing claim value of type '" + value.getClass()
                    + "' to desired type '" + type + "'.");
        }
        return value;
    }
}
