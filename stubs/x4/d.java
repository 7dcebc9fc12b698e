// Stand-in for JJWT DefaultClaims (obfuscated members as the app's code calls them).
package x4;

import java.util.LinkedHashMap;
import java.util.Map;

import token.TokenClaims;

/** The claims of a verified JSON Web Token; nested objects are Maps and arrays Lists. */
public final class d extends LinkedHashMap<String, Object> implements TokenClaims {
    public d(Map<String, Object> claims) {
        super(claims);
    }

    @Override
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
