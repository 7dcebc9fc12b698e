package app.misc.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The analytics broadcast receivers of AutofillRequestHandler. Kind 0 (screen) sends message
 * 100 for screen on and 101 for screen off to the handler's thread; kind 1 (network) sends
 * message 10 with the intent.
 */
public final class BroadcastAction extends BroadcastReceiver {
    public final AutofillRequestHandler owner;
    public final int kind;

    public BroadcastAction(AutofillRequestHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Handler handler = (Handler) owner.request;
        if (handler == null || intent == null) {
            return;
        }
        if (kind == 0) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                handler.sendEmptyMessage(100);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                handler.sendEmptyMessage(101);
            }
        } else {
            Message message = Message.obtain(handler, 10, intent);
            handler.sendMessage(message);
        }
    }
}
