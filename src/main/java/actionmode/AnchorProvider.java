package actionmode;

/**
 * Marks the activity that hosts the autofill account picker and its dialogs.
 */
public interface AnchorProvider {
}
