/*
 * Immutable pair of an int kind and a target object; the controller builds one with kind 1 and
 * itself.
 */
package app.bottomsheet;

public final class BottomSheetCallbackHolder {
    public final Object target;
    public final int kind;

    public BottomSheetCallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
