// Stand-in for AndroidX ProfileInstallerInitializer.
package androidx.profileinstaller;

/**
 * The startup initializer of profile installation; its delayed install work is the app's own
 * task that receives this initializer.
 */
public class ProfileInstallerInitializer {

    public ProfileInstallerInitializer() {
    }
}
