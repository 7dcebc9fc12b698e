// SKELETON
package text2;

public class ChannelInnerListenerAidl {
}
