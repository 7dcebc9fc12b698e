// Stand-in for AndroidX ViewModelStoreOwner (obfuscated name and members as the app's code uses them).
package androidx.lifecycle;

/** Owns a view model store. */
public interface V_2 {
    /** The owner's store. */
    U_2 N();
}
