// Stand-in for Jackson SettableBeanProperty (obfuscated members as the app's code calls them).
package D0;

import A0.h;
import A0.w_2;

import java.util.List;

/** A bean property a deserializer can set: d_2 its name, e its type, c its cached aliases. */
public class r_2 {
    public final w_2 d_2;
    public final h e;
    public List c;
    public Object valueDeserializer;
    private final int creatorIndex;

    public r_2(w_2 name, h type, int creatorIndex) {
        this.d_2 = name;
        this.e = type;
        this.creatorIndex = creatorIndex;
    }

    /** The annotated member behind the property (none here). */
    public Object e() {
        return null;
    }

    /** Whether the property is ignorable by name lookups (never here). */
    public boolean v() {
        return false;
    }

    /** Whether a value deserializer is set. */
    public boolean s() {
        return valueDeserializer != null;
    }

    /** A copy that uses the given value deserializer. */
    public r_2 C(Object deserializer) {
        r_2 copy = new r_2(d_2, e, creatorIndex);
        copy.c = c;
        copy.valueDeserializer = deserializer;
        return copy;
    }

    /** The creator parameter index. */
    public int m() {
        return creatorIndex;
    }
}
