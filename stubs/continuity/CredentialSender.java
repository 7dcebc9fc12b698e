// Stand-in for the continuity SDK's credential sender (a channel and who to tell when sending fails).
package continuity;

import com.xiaomi.continuity.channel.Channel;

/**
 * The channel a credential list goes back over, and the callback told when it cannot be sent.
 */
public class CredentialSender {
    /** Told the channel whose send failed. */
    public interface Callback {
        void onResult(Channel channel);
    }

    public final Channel channel;
    public final Callback callback;

    public CredentialSender(Channel channel, Callback callback) {
        this.channel = channel;
        this.callback = callback;
    }
}
