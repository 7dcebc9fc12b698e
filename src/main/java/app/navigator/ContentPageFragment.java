/*
 * Fragment delegate for a content page. When M() is false and the host delegate's x is another z_2
 * or F_2, it borrows that object's action bar and action mode handling. onViewCreated passes the
 * resolved action bar to a SecondaryPageFragment found in that z_2's d0, so both pages use one
 * bar. onCreate only reads a theme colour attribute.
 */
package app.navigator;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;

import androidx.fragment.app.s_2;

public final class ContentPageFragment extends ToolbarFragmentDelegate {

	public miuix.appcompat.app.z_2 hostDelegate;

	public ContentPageFragment(PanelController controller, miuix.appcompat.app.z_2 delegate) {
		super(controller, delegate);
		hostDelegate = delegate;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		if (!M()) {
			s_2 ownerHost = hostDelegate.x;
			if (ownerHost instanceof miuix.appcompat.app.z_2) {
				miuix.appcompat.app.B_2 contentDelegate = ((miuix.appcompat.app.z_2) ownerHost).d0;
				if (contentDelegate instanceof SecondaryPageFragment) {
					SecondaryPageFragment frag = (SecondaryPageFragment) contentDelegate;
					miuix.appcompat.app.c_2 actionBar = getActionBar();
					frag.R(actionBar);
				}
			}
		}
	}

	@Override
	public ActionMode L(ActionMode.Callback callback) {
		
		miuix.appcompat.app.z_2 host = hostDelegate;

		// A null delegate falls back to the base behaviour.
		if (host == null) {
			return super.L(callback);
		}

		// When M() is true the page runs its own action mode; otherwise the outer z_2's d0 starts
		// it.
		if (host.M()) {
			return super.L(callback);
		}

		s_2 ownerHost = host.x;

		if (ownerHost instanceof miuix.appcompat.app.z_2) {
			miuix.appcompat.app.z_2 delegate = ((miuix.appcompat.app.z_2) ownerHost);
			return delegate.d0.L(callback);
		}

		return super.L(callback);
	}

	@Override
	public miuix.appcompat.app.c_2 getActionBar() {
		if (!M()) {
			s_2 host = hostDelegate.x;
			if (host instanceof miuix.appcompat.app.F_2) {
				return ((miuix.appcompat.app.F_2) host).getActionBar();
			}
		}
		// Reached when M() is true or x is not an F_2.
		return super.getActionBar();
	}

	@Override
	public void onCreate(Bundle bundle) {
		themeColor = Q5.d.c(a_2, 2130970053);
	}
}
