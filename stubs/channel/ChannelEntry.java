// Stand-in for the maker's SDK value-registry entry.
package channel;

/**
 * One registered value.
 */
public class ChannelEntry {
    public final Object value;

    public ChannelEntry(Object value) {
        this.value = value;
    }
}
