/*
 * Holds one shared KeyRotationManager, created when the class is initialized.
 */
package app.sync.rotation;

public abstract class KeyRotationHolder {
   public static final KeyRotationManager instance = new KeyRotationManager();
}
