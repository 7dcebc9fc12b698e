/*
 * Mutable holder for one string, weighed by SizedLruCache kind 0.
 */
package app.feature;

public final class StringBox {
    public String text;
}
