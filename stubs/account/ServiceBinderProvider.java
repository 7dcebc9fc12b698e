// Stand-in for the maker's account SDK provider of the account-service binder.
package account;

/**
 * The binder used to reach the account service. The account service is not rebuilt, so it never
 * binds.
 */
public final class ServiceBinderProvider {
    public static final ServiceBinder defaultBinder = (context, connection) -> false;

    private ServiceBinderProvider() {
    }
}
