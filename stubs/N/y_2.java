// Stand-in for AndroidX NestedScrollingParent (obfuscated as N.y_2).
package N;

/** Marks a view group that takes part in nested scrolling. */
public interface y_2 {
}
