// Stand-in for the maker's SDK value-lookup key.
package channel;

/**
 * Key of a value held by a host's registry.
 */
public class ChannelInnerListenerAidl {
}
