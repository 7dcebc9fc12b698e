// Stand-in for zxing-android-embedded Size (obfuscated as Z1.u_2): a width and a height in pixels.
package Z1;

/** An immutable width and height. */
public final class u_2 {
    /** Width in pixels. */
    public final int a;
    /** Height in pixels. */
    public final int b;

    public u_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof u_2 && ((u_2) o).a == a && ((u_2) o).b == b;
    }

    @Override
    public int hashCode() {
        return a * 31 + b;
    }

    @Override
    public String toString() {
        return a + "x" + b;
    }
}
