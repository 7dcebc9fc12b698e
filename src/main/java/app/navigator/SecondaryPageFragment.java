/*
 * Fragment delegate for a navigator's secondary page that wraps action mode callbacks so the
 * navigator overlay and views follow the mode. L uses a DelegatingActionModeCallback for l_2
 * callbacks and an ActionModeCallbackWrapper for others, keeping at most one of each in fields
 * that the wrappers clear on destroy. In navigation modes 3 and 4, the root overlay layout gets
 * bottom menu mode 2. A started d mode brings the secondary panel to the top, and a finished mode
 * puts it back.
 */
package app.navigator;

import app.compat.AnimatorCallbackAdapter;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;

import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;

public final class SecondaryPageFragment extends ToolbarFragmentDelegate {

	public DelegatingActionModeCallback compatCallback;

	public ActionModeCallbackWrapper actionModeCallback;

	@Override
	public final void validateTheme() {
		// A negative value from Q5.d.c for this attribute makes the fragment refuse the theme.
		if (Q5.d.c(n(), 2130969594) < 0) {
			throw new IllegalStateException(
			"You need to use a Theme.Light/Dark.Content theme (or descendant) with this fragment.");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		int i = fragment.navigator.navigationMode;
		View v;
		if ((i == 3 || i == 4)) {
			v = rootView;
			if (v instanceof ActionBarOverlayLayout) {
				((ActionBarOverlayLayout) v).setBottomMenuMode(2);
			}
		}
	}

	@Override
	public Animator onCreateAnimator(int transit, int enterAnim, boolean enter) {
		Animator s = super.onCreateAnimator(transit, enterAnim, enter);
		// Reset even when no animator is created.
		animationRunning = false;
		if (s != null) {
			s.addListener(new AnimatorCallbackAdapter(2, this));
		}
		return s;
	}

	@Override
	public final void onResume() {
		NavigatorHost navigator = fragment.navigator;
		// The view with this id leaves the navigator's content before the base resume runs.
		navigator.removeContentView(rootView.findViewById(2131362487));
		super.onResume();
	}

	public SecondaryPageFragment(PanelController controller, miuix.appcompat.app.z_2 delegate) {
		super(controller, delegate);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		k4.a a = getActionBar();
		// With no action bar, the base still runs, but the bar flags and bottom menu mode are left
		// untouched.
		if (a == null) {
			super.onViewCreated(view, bundle);
			return;
		}
		a.t(8192, 8192);
		super.onViewCreated(view, bundle);
		PanelController f = fragment;
		int i = f.navigator.navigationMode;
		View v;
		if ((i == 3 || i == 4) && (v = rootView) instanceof ActionBarOverlayLayout) {
			((ActionBarOverlayLayout) v).setBottomMenuMode(2);
		}
	}

	@Override
	public final ActionMode L(final ActionMode.Callback callback) {
		final PanelController host = fragment;

		// A null callback skips all wrapping and every navigator change.
		if (callback == null) {
			return super.L(callback);
			
		}
		
		if (callback instanceof miuix.view.l_2) {
			DelegatingActionModeCallback compatCallback2 = this.compatCallback;

			// An existing wrapper is reused, so it keeps forwarding to the first l_2 callback
			// passed in until its mode is destroyed.
			if (compatCallback2 == null) {
				compatCallback2 = new DelegatingActionModeCallback(this, callback);
				this.compatCallback = compatCallback2;
			}

			// Both are set before super.L starts the mode, whatever the outcome.
			actionModeActive = true;
			host.navigator.setOverlayEnabled(false);
			ActionMode result =  super.L(compatCallback2);

			// A failed start drops the cached wrapper, so the next call builds a new one;
			// actionModeActive stays true.
			if (result == null) {
				compatCallback = null;
			}
			
			return result;
		}

		// While a wrapper from an earlier mode is still held, the new callback goes through
		// unwrapped and the overlay is not changed.
		if (actionModeCallback != null) {
			return super.L(callback);
		}

		final ActionModeCallbackWrapper compatCallback3 = actionModeCallback = new ActionModeCallbackWrapper(this, callback, 0);
		ActionMode result2;
		result2 = super.L(compatCallback3);

		if (result2 == null) {
			actionModeCallback = null;
			return result2;
		} 

		NavigatorHost navigator = host.navigator;

		// A root that is not an ActionBarOverlayLayout counts as mode 2, which enables the
		// overlay; any other mode disables it.
		int mode2 = rootView instanceof ActionBarOverlayLayout ? ((ActionBarOverlayLayout)rootView).getBottomMenuMode() : 2;

		if (mode2 == 2) {
			navigator.setOverlayEnabled(true);
			return result2;
		}

		navigator.setOverlayEnabled(false);

		return result2;
	}

	@Override
	public final void onActionModeFinished(ActionMode actionMode) {
		super.onActionModeFinished(actionMode);
		PanelController host = fragment;
		if (host.navigator.isSecondaryOnTop()) {
			host.navigator.setSecondaryOnTop(false, true);
		}
	}

	@Override
	public final void onActionModeStarted(ActionMode actionMode) {
		super.onActionModeStarted(actionMode);
		// miuix.view.d modes bring the secondary panel to the top; any other mode sets the
		// action mode state to false.
		boolean old = actionMode instanceof miuix.view.d;
		PanelController page = fragment;
		// Only a d mode raises the panel; any other mode clears actionModeActive instead.
		if (old) {
			page.navigator.setSecondaryOnTop(true, true);
		} else {
			actionModeActive = false;
		}
		// Only a d mode held by the secondary content fragment's d0 is finished; other modes and
		// other fragment types are left alone.
		androidx.fragment.app.s_2 sk = page.navigator.secondaryPanel.getFragmentManager().C("miuix.secondaryContent");
		if (sk instanceof miuix.appcompat.app.z_2) {
			miuix.appcompat.app.z_2 delegate = (miuix.appcompat.app.z_2)sk;
			ActionMode a = delegate.d0.d_2;
			if (a instanceof miuix.view.d) {
				a.finish();
			}
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		themeColor = Q5.d.c(a_2, 2130970055);
	}

	@Override
	public final void applyContentPadding(Rect r) {
		// When m() is true, or there is no content view, the padding is not touched.
		if (m()) {
			return;
		}
		
		if (contentView == null) {
			return;
		}
		
		Q5.h p = contentPadding;
		
		int i = p.a;
		int j = p.b;
		int k = p.c;
		int l = p.d;
		
		// When Q5.e_2.d is true for the view, the left and right insets swap. Example: base
		// padding start 16 with insets left 10 and right 0 gives start 26 unswapped, or 16
		// swapped. Bottom always keeps its base value with no inset.
		boolean z = Q5.e_2.d(contentView);

		int start = i + (z ? r.right : r.left);
		int top = j + r.top;
		int end = k + (z ? r.left : r.right);
		
		View v = contentView;
		
		v.setPaddingRelative(start, top, end, l);
		
		View view = contentView;
		
		// Views that are both a ViewGroup and an N.y_2 also get clipToPadding enabled; all others
		// only get the padding.
		if (view instanceof ViewGroup && view instanceof N.y_2) {
			ViewGroup view2 = (ViewGroup)view;
			view2.setPaddingRelative(start, top, end, l);
			view2.setClipToPadding(true);
			return;
		}
		
		view.setPaddingRelative(start, top, end, l);
	}
}
