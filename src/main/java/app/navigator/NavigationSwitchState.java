/*
 * Holds the animated ratios, alphas and offsets of a navigation switch for a
 * MiuixNavigationLayout, and coalesces changes into one update per animation frame. Each setter
 * stores a changed value and calls scheduleUpdate, which posts updateTask on the layout unless one
 * is already pending. flushUpdate cancels a posted task and runs it at once. The layout is held
 * weakly, so once it is collected nothing is scheduled.
 */
package app.navigator;

import android.view.View;

import java.lang.ref.WeakReference;

import app.drasatia.RunnableTask;
import miuix.navigator.MiuixNavigationLayout;

public final class NavigationSwitchState {

	/* reference to MiuixNavigationLayout */
	public final WeakReference layout;

	public float navigationSwitchRatio;

	public float navigationSwitchAlpha;

	/**
	 * Starts at 1, like contentRatio; the other ratios and alphas start at 0.
	 */
	public float navigationRatio = 1;

	/* whether an update is scheduled */
	public boolean updatePending;

	public final RunnableTask updateTask = new RunnableTask(0x9, this);

	public boolean running;

	public int navigationSide;

	public int slideDistance;

	public float contentOffset;

	public float contentSwitchAlpha;

	public float contentSwitchRatio;

	public float navigationOffset;

	public float contentRatio = 1;

	public float contentViewAfterSwitchRatio;

	public NavigationSwitchState(MiuixNavigationLayout view) {
		layout = new WeakReference(view);
	}

	public final void flushUpdate() {
		if (updatePending) {
			View view = (View) layout.get();
			if (view != null) {
				view.removeCallbacks(updateTask);
			}
		}
		// Runs even when nothing was pending or the layout is gone.
		updateTask.run();
	}

	public final void scheduleUpdate() {
		boolean p = updatePending;
		// A pending update already covers the new value, so many setter calls within one frame
		// post a single task.
		if (p) {
			return;
		}

		View socketView = (View) layout.get();
		// With the layout collected, updatePending stays false and nothing is posted.
		if (socketView != null) {
			updatePending = true;
			// Removing first keeps at most one copy of the task queued before postOnAnimation runs
			// it on the next frame.
			socketView.removeCallbacks(updateTask);
			socketView.postOnAnimation(updateTask);
		}
	}

	public float getContentRatio() {
		return contentRatio;
	}

	public float getContentSwitchAlpha() {
		return contentSwitchAlpha;
	}

	public float getContentSwitchRatio() {
		return contentSwitchRatio;
	}

	public float getContentViewAfterSwitchRatio() {
		return contentViewAfterSwitchRatio;
	}

	public float getNavigationRatio() {
		return navigationRatio;
	}

	public float getNavigationSwitchAlpha() {
		return navigationSwitchAlpha;
	}

	public float getNavigationSwitchRatio() {
		return navigationSwitchRatio;
	}

	public void setContentRatio(float acc) {
		// Exact float comparison: setting the current value again schedules nothing, and every
		// setter below follows the same rule.
		if (contentRatio != acc) {
			contentRatio = acc;
			scheduleUpdate();
		}
	}

	public void setContentSwitchAlpha(float ok) {
		if (contentSwitchAlpha != ok) {
			contentSwitchAlpha = ok;;
			scheduleUpdate();
		}
	}

	public void setContentSwitchRatio(float x) {
		if (contentSwitchRatio != x) {
			contentSwitchRatio = x;;
			scheduleUpdate();
		}
	}

	public void setContentViewAfterSwitchRatio(float d) {
		if (contentViewAfterSwitchRatio != d) {
			contentViewAfterSwitchRatio = d;;
			scheduleUpdate();
		}
	}

	public void setNavigationRatio(float val) {
		if (navigationRatio != val) {
			navigationRatio = val;;
			scheduleUpdate();
		}
	}

	public void setNavigationSwitchAlpha(float x) {
		if (navigationSwitchAlpha != x) {
			navigationSwitchAlpha = x;;
			scheduleUpdate();
		}
	}

	public void setNavigationSwitchRatio(float n) {
		if (navigationSwitchRatio != n) {
			navigationSwitchRatio = n;
			scheduleUpdate();
		}
	}
}
