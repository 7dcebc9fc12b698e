// SKELETON
package channel;

public class ChannelEntry {
}
