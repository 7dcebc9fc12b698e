// SKELETON
package channel;

public class ChannelHost {
}
