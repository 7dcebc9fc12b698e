package app.config2;

import resource.ResourceConfiguration;

import android.content.res.Configuration;

/**
 * By implementing this interface, an object receives notifications when the application configuration changes.
 */
public interface ConfigurationListener {

    /**
     * Notifies the object that the application configuration has changed.
     *
     * @param configuration The new Android configuration
     * @param resourceConfig The updated resource configuration
     * @param isConfigurationChange Whether this is called on configuration change
     */
    void applyConfiguration(Configuration configuration, ResourceConfiguration resourceConfig, boolean isConfigurationChange);

    /**
     * The default forwards all three arguments unchanged to applyConfiguration, so implementers
     * need only that method; override this one to add work before or after applying.
     */
    default void updateConfiguration(Configuration configuration, ResourceConfiguration resourceConfig, boolean isConfigurationChange) {
        applyConfiguration(configuration, resourceConfig, isConfigurationChange);
    }

    Object getState();
}
