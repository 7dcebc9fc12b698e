/*
 * Holds the shared ActivityHost, set at first to a LayoutHelper instance.
 */
package core.provider;

import layout.LayoutHelper;

public abstract class ProviderHolder {
    public static ActivityHost provider = new LayoutHelper();
}
