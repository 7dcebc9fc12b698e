// Stand-in for AndroidX Observer (the real name, as some of the app's observers implement it).
package androidx.lifecycle;

/** A {@link z_2} under its usual name: each value goes to {@link #onChanged}. */
public interface Observer extends z_2 {
    void onChanged(Object value);

    @Override
    default void a(Object value) {
        onChanged(value);
    }
}
