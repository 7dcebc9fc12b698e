package event;

import autofill.SettingsProvider;

import widget2.BrivaTorHelper;

/**
 * The cloud request environment the app sets up at start (PasswordsApp.onCreate): the primary
 * and backup host stores, the settings provider, and the request environment that hands out the
 * service token.
 */
public final class EventDispatcher {
    public static volatile BrivaTorHelper primaryCloudHelper;
    public static volatile BrivaTorHelper backupCloudHelper;
    public static volatile SettingsProvider settingsProvider;
    public static volatile ChannelInnerListenerAidl channelListener;

    private EventDispatcher() {
    }
}
