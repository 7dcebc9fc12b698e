// Stand-in for the maker's analytics SDK stored cloud config of an app.
package app.config;

import appconfig.EventConfig;

/**
 * An app's analytics config as read back from the database, with its parsed form.
 */
public class CloudConfig extends EventConfig {
    public Object parsedData;
}
