// SKELETON
package event;

public class ChannelInnerListenerAidl {
}
