// SKELETON
package channel;

public class ChannelInnerListenerAidl {
}
