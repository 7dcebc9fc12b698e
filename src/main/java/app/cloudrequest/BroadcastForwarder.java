/*
 * Every broadcast this receiver gets is wrapped with its intent in a TaskRunner tagged 28 and
 * posted through EventDispatcher.
 */
package app.cloudrequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.animation.TaskRunner;

public final class BroadcastForwarder extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    EventDispatcher.post(new TaskRunner(28, intent));
  }
}
