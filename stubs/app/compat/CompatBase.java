// Stand-in for a library base class R8 left without members (invented name app.compat.CompatBase).
package app.compat;

/** Common base of the scroll compat helpers; it declares nothing. */
public abstract class CompatBase {
}
