/*
 * Clears the owning fragment's actionModeActive flag when the action mode view reports it is
 * hidden; showing it changes nothing.
 */
package app.navigator;

import miuix.view.a;

public final class ActionModeVisibilityListener implements a {

	public final DelegatingActionModeCallback owner;

	public ActionModeVisibilityListener(final DelegatingActionModeCallback callback) {
		this.owner = callback;
	}

	@Override
	public final void c(final boolean visible) {
		if (visible) {
			return;
		}
		owner.fragment.actionModeActive = false;
	}
}
