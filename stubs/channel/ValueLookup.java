// Stand-in for the maker's SDK value lookup.
package channel;

/**
 * Looks up the value held for a key.
 */
public interface ValueLookup {
    Object lookupValue(ChannelInnerListenerAidl key);
}
