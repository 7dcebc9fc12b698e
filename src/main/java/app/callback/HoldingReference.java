package app.callback;

/**
 * The acting-for holder under another name; see ref.HoldingReference.
 */
public final class HoldingReference extends ref.HoldingReference {

    public HoldingReference(int kind, Object target) {
        super(kind, target);
    }
}
