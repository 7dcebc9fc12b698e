package listener;

/**
 * The acting-for holder under another name; see ref.HoldingReference.
 */
public final class HoldingReference extends ref.HoldingReference {

    public HoldingReference(com.miui.passwords.ui.activity.MigrateDataActivity activity) {
        super(activity);
    }
}
