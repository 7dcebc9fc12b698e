// Stand-in for Jackson ObjectIdReader (obfuscated members as the app's code calls them).
package E0;

/** How object ids are read: b the property name, c the id generator, e the id type. */
public class r_2 {
    public final String b;
    public final Object c;
    public final Object e;

    public r_2(String propertyName, Object generator, Object idType) {
        this.b = propertyName;
        this.c = generator;
        this.e = idType;
    }
}
