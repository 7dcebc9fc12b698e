// Stand-in for a serialization builder's shared defaults, renamed by the clean-up.
package entries;

/** The one shared set of default entries. */
public final class DefaultEntries {
    public static final DefaultEntries INSTANCE = new DefaultEntries();

    private DefaultEntries() {
    }
}
