package app.credential.task;

/**
 * The credential providers by record type under the name the credential task uses; see
 * {@link PasswordController#getProvider}.
 */
public final class RecordProviderManager {

    private RecordProviderManager() {
    }

    public static PasswordController getInstance() {
        return PasswordController.getInstance();
    }
}
