package controller;

/**
 * Holds one object for a caller that picks its use by kind; kind 9 is the TOTP signer, whose
 * target is the initialised {@link javax.crypto.Mac} that Hotp reads.
 */
public final class DrawerController {
    public final int kind;
    public final Object target;

    public DrawerController(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
