/*
 * Holds one DialogHost in a final field that is set by the constructor.
 */
package app.transition;

public final class HostHolder {
    public final DialogHost host;

    public HostHolder(DialogHost dialogHost) {
        this.host = dialogHost;
    }
}
