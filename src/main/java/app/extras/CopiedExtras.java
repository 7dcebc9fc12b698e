/*
 * Creates an Extras whose map starts with a copy of another Extras' entries, or of
 * EmptyExtras.INSTANCE's entries by default.
 */
package app.extras;

public final class CopiedExtras extends Extras {
    public CopiedExtras() {
        this(EmptyExtras.INSTANCE);
    }

    public CopiedExtras(Extras initialExtras) {
        super();
        this.extras.putAll(initialExtras.extras);
    }
}
