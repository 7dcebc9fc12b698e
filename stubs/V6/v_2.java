// Stand-in for OkHttp Response.Builder (obfuscated members as the app's code calls them).
package V6;

/** Builds a response; m is the exchange that carries it. */
public class v_2 {
    public Object m;
}
