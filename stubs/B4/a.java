// Stand-in for a Kotlin-style pair (renamed library class).
package B4;

/**
 * Two values, first (a) and second (b).
 */
public class a {
    public final Object a;
    public final Object b;

    public a(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a)) {
            return false;
        }
        a p = (a) o;
        return java.util.Objects.equals(a, p.a) && java.util.Objects.equals(b, p.b);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "(" + a + ", " + b + ")";
    }
}
