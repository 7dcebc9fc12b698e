/*
 * Wraps a NestedHeaderLayout as a HeaderHost, serving as the owner of kind 0 listeners.
 */
package app.transition;

import miuix.nestedheader.widget.NestedHeaderLayout;

public final class HeaderHolder implements HeaderHost {
    public final NestedHeaderLayout header;

    public HeaderHolder(NestedHeaderLayout nestedHeaderLayout) {
        this.header = nestedHeaderLayout;
    }
}
