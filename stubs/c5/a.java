// Stand-in for a UI library styleable (obfuscated name c5.a; members as the app's code reads them).
package c5;

/**
 * Attribute arrays of the library's text field. b: 0 the highlight tint colour
 * (app.widget.TintedErrorEditText). No style of this app sets it, so the id sits above every
 * attribute the app defines and the reader's default colour applies.
 */
public final class a {
    public static final int[] b = {0x7f040a40};

    private a() {
    }
}
