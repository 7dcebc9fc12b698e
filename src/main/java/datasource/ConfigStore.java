package datasource;

/**
 * A configuration store: answers lookups through its data store.
 */
public class ConfigStore {
    /** Where lookups are answered. */
    public interface DataStore {
        Object lookup(QueryRequest request);
    }

    public final DataStore dataStore;

    public ConfigStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
