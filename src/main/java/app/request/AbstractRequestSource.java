/*
 * Supplies a named Annotated request; hasRequest calls getRequest every time and checks only for
 * null.
 */
package app.request;

import text.Annotated;

public abstract class AbstractRequestSource {
    public abstract Annotated getRequest();
    public abstract String getName();

    public boolean hasRequest() {
        return this.getRequest() != null;
    }
}
