// Stand-in for AndroidX Observer (obfuscated name and member as the app's observers implement it).
package androidx.lifecycle;

/** Gets each new value of a {@link y_2}. */
public interface z_2 {
    void a(Object value);
}
