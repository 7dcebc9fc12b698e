package app.credentialtype;

/**
 * A record kept in the app's credential store and synced: the common base of PasswordRecord,
 * FidoRecord and PasswordRecordTable. Its values map, content URI and storage scope come from
 * {@link AnchorProvider}; the DataStore adapters are chosen by that scope.
 */
public abstract class SyncRecord extends AnchorProvider {

    protected SyncRecord() {
    }
}
