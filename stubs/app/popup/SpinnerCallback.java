// Stand-in for a UI library spinner callback (invented name SpinnerCallback; members as the app's code calls them).
package app.popup;

/** Marks the object a spinner tells when its popup closes (the app's merged callback bridge). */
public interface SpinnerCallback {
}
