// Stand-in for Jackson DeserializationContext (obfuscated members as the app's code calls them).
package D0;

import A0.g_2;
import A0.h;

import java.util.EnumSet;

/** Deserialization context: c is the config, features the enabled switches. */
public class j_2 {
    public final C0.h c;
    public final EnumSet<g_2> features = EnumSet.noneOf(g_2.class);

    public j_2(C0.h config) {
        this.c = config;
    }

    /** Whether a feature is enabled. */
    public boolean F(g_2 feature) {
        return features.contains(feature);
    }

    /** Finds the value deserializer for a property type (none here). */
    public Object m(h type, r_2 property) {
        return null;
    }

    /** Reports a bad input; always throws. */
    public void P(String format, Object[] arguments) {
        throw new IllegalArgumentException(String.format(format, arguments));
    }

    /** Reports an unresolved object id; always throws. */
    public void q(Object id, Object generator) {
        throw new IllegalStateException("Unresolved object id: " + id);
    }

    /** Reports a bad value for a type; always throws. */
    public void N(Object type, String format, Object[] arguments) {
        throw new IllegalArgumentException(String.format(format, arguments));
    }
}
