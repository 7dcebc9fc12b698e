// Stand-in for AndroidX Credentials RemoteEntry (obfuscated as c3.a).
package c3;

/** An entry that lets the user get or create a credential on another device. */
public class a {
    public a() {
    }
}
