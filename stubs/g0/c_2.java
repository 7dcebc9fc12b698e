// Stand-in for AndroidX MutableCreationExtras (obfuscated package and name as the app's code uses them).
package g0;

/** Extras that can be added to; they start as a copy of other extras. */
public final class c_2 extends b_2 {

    public c_2() {
        this(a.b);
    }

    public c_2(b_2 initial) {
        a_2.putAll(initial.a_2);
    }
}
