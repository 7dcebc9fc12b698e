package app.misc.support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.feature.AppPrefs;

/**
 * The connection to the system analytics service; keeps the connected binder in its connector.
 */
public final class OneTrackServiceConnection implements ServiceConnection {
    public final ServiceConnector connector;

    public OneTrackServiceConnection(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppPrefs.logInfo("ServiceConnectManager", "onServiceConnected");
        connector.analytics = service;
        connector.connecting.set(false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppPrefs.logInfo("ServiceConnectManager", "onServiceDisconnected");
        connector.analytics = null;
        connector.bindSuccess.set(false);
        connector.connecting.set(false);
    }
}
