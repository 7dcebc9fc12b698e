// Stand-in for AndroidX ViewModel (the real name, as some of the app's models extend it).
package androidx.lifecycle;

/** A view model under its usual name; it is a {@link P_2} and is kept and cleared the same way. */
public abstract class ViewModel extends P_2 {
}
