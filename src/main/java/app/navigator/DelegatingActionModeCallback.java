/*
 * Forwards every action mode callback to a wrapped ActionMode.Callback on behalf of a
 * SecondaryPageFragment. On creation it registers an ActionModeVisibilityListener on the mode's
 * view, so hiding that view clears the fragment's active flag. On destruction it drops the
 * fragment's compatCallback reference and rebuilds the navigator views before the wrapped callback
 * is told.
 */
package app.navigator;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import miuix.view.l_2;

public final class DelegatingActionModeCallback implements l_2 {

	public final SecondaryPageFragment fragment;
	public final ActionMode.Callback callback;

	public DelegatingActionModeCallback(final SecondaryPageFragment frag, final ActionMode.Callback callback) {
		this.fragment = frag;
		this.callback = callback;
	}

	@Override
	public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		return callback.onActionItemClicked(mode, item);
	}

	@Override
	public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		// The mode must be an m_2 that is also an r5.f_2 whose b holds a B_2, or these casts throw
		// ClassCastException.
		miuix.view.m_2 v = (miuix.view.m_2)mode;
		miuix.view.a listener = new ActionModeVisibilityListener(this);
		miuix.appcompat.internal.app.widget.B_2 view = (miuix.appcompat.internal.app.widget.B_2)((r5.f_2)v).b.get();
		view.b(listener);
		return callback.onCreateActionMode(mode, menu);
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		SecondaryPageFragment host = fragment;

		// Clearing it lets SecondaryPageFragment.L create a new wrapper for the next l_2 callback.
		host.compatCallback = null;
		host.fragment.navigator.initViews();
		callback.onDestroyActionMode(mode);
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return callback.onPrepareActionMode(mode, menu);
	}
}
