/*
 * Wraps an ActionMode.Callback and forwards each callback to the delegate. The kind field picks
 * the extra cleanup that runs when the mode is destroyed. With kind 0, the host is a
 * SecondaryPageFragment: its wrapper reference is cleared and its navigator views are rebuilt
 * before the delegate is told. With any other kind, the host is an ActionBarOverlayLayout: the
 * delegate is told first, and then the layout's action bar view and callback are updated.
 */
package app.navigator;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;
import miuix.appcompat.internal.app.widget.ActionBarView;

public class ActionModeCallbackWrapper implements ActionMode.Callback {

	public final int kind;

	/**
	 * Must be a SecondaryPageFragment for kind 0 and an ActionBarOverlayLayout for any other kind,
	 * or the casts in onDestroyActionMode throw ClassCastException.
	 */
	public final A5.c_2 host;

	public final ActionMode.Callback delegate;

	public ActionModeCallbackWrapper(A5.c_2 host, ActionMode.Callback callback, int kind) {
		this.kind = kind;
		this.host = host;
		this.delegate = callback;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (kind) {
		
		case 0:
			return delegate.onActionItemClicked(mode, item);

		default: 
			return delegate.onActionItemClicked(mode, item);
		
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		switch (kind) {
		
		case 0: {
			SecondaryPageFragment host = (SecondaryPageFragment)this.host;
			return delegate.onCreateActionMode(mode, menu);
		}
			
		default: 
			return delegate.onCreateActionMode(mode, menu);
		
		}
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		switch (kind) {
		case 0: {
			SecondaryPageFragment host = (SecondaryPageFragment)this.host;
			// Clearing the field lets SecondaryPageFragment.L build a fresh wrapper for the next
			// mode.
			host.actionModeCallback = null;
			host.fragment.navigator.initViews();
			delegate.onDestroyActionMode(mode);
			return;
		}
			
		default: {
			delegate.onDestroyActionMode(mode);
			
			ActionBarOverlayLayout view = (ActionBarOverlayLayout)host;
			
			ActionBarView v = view.a_2;
			if (v != null && v.k) {
				v.K(true);
			}

			// The layout's callback hears onActionModeFinished only after the delegate has been
			// destroyed and the bar view updated.
			if (view.getCallback() != null) {
				view.getCallback().onActionModeFinished(mode);
			}

			// Cleared last, after every listener has been told the mode finished.
			view.k = null;
			return;
		}
		}
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		switch (kind) {
		
		case 0:
			return delegate.onPrepareActionMode(mode, menu);
			
		default:
			return delegate.onPrepareActionMode(mode, menu);
		}
	}
}
