package compat.platform;

import cloud.CloudHelper;

/**
 * The cloud request environment used on devices with a region set; the same as CloudHelper.
 */
public final class AnchorProvider extends CloudHelper {

    public AnchorProvider(int type) {
        super(type);
    }
}
