/*
 * Plain mutable holder for three int fields, each starting at 0.
 */
package app.navigator;

public final class ThreeIntHolder {

	public int firstValue;

	public int secondValue;

	public int thirdValue;

	public ThreeIntHolder() {
	}
}
