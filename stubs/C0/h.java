// Stand-in for Jackson DeserializationConfig (obfuscated members as the app's code calls them).
package C0;

import java.util.List;

/** Deserialization settings; d() gives the annotation introspector. */
public class h {
    private final a_2 introspector = new a_2();

    public a_2 d() {
        return introspector;
    }

    /** Annotation introspector: without annotations no member has aliases. */
    public static class a_2 {
        /** The alias names of a member, or null when it declares none. */
        public List C(Object member) {
            return null;
        }
    }
}
