// Stand-in for the maker's analytics SDK instance id.
package app.feature;

import java.util.UUID;

/**
 * A random id for this app process, made once.
 */
public final class InstanceIdProvider {
    private static final InstanceIdProvider INSTANCE = new InstanceIdProvider();

    private final String instanceId = UUID.randomUUID().toString();

    private InstanceIdProvider() {
    }

    public static InstanceIdProvider get() {
        return INSTANCE;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
