/*
 * Mutable boolean holder; connected starts false until a caller sets it.
 */
package app.weltara;

public final class ConnectionFlag {

    public boolean connected;

}
