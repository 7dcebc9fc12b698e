/*
 * Holds the secondary panel's controller; SecondaryController.bindLifecycle adds one to its
 * fragment manager's l list.
 */
package app.navigator;

public final class BackStackListener {
    public final SecondaryController secondaryController;

    public BackStackListener(SecondaryController secondaryController) {
        this.secondaryController = secondaryController;
    }
}
