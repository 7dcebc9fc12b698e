/*
 * Abstract base that calls its parent constructor with null and 0 and holds public pinned and
 * expanded flags.
 */
package app.actionsheet;

public abstract class ActionSheetBase extends miuix.appcompat.app.p_2 {
    protected ActionSheetBase() {
        super(null, 0);
    }

    public boolean pinned;
    public boolean expanded;
}
