/*
 * One layout-change listener serving five target types, chosen by kind. It recomputes a navigation
 * level from width, reposts a carousel task, sets a TextView's gravity by line count, copies a
 * menu view's bounds onto its E view, or refreshes an entrance card's compact layout.
 */
package app.navigator;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.miui.passwords.ui.view.EntranceCardView;

import app.drasatia.RunnableTask;
import miuix.appcompat.internal.view.menu.action.ResponsiveActionMenuView;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
	
	public final int kind;
	public final Object target;

	public LayoutChangeDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int before;
		switch (kind) {
			case 0:
				NavigatorFragment host = (NavigatorFragment)target;
				A6.b_2 manager = host.pageManager.b;
				// The new width (right minus left) goes through p with manager.g; a result of 0 or
				// less falls back to manager.e.
				int i = 
					C5.k_2.p(manager.g, right - left);
				
				before = 1;
				
				int defaultWidth = manager.e;
				int defaultHeight = manager.f;
				
				int width = i <= 0 ? defaultWidth : i;
			
				// Example: a width of 1000 gives level 3, and 800 gives level 2 when f is 600 but
				// stays at 1 when f is 500. A width of 640 or less is always level 1.
				if (width > 640) {
					if (width >= 960) {
						before = 3;
					} else if (defaultHeight > 550)
						{
							before = 2;
						}
				}

				// The navigation mode is worked out again only when the level actually changes.
				if (manager.b != before) {
					manager.b = before;
					manager.mode = before;
					host.controller.updateNavigationMode();
				}
				return;
				
			case 1:
				CarouselLayoutManager m = (CarouselLayoutManager)target;
				// Only a real change of bounds posts the task, so a relayout with identical bounds
				// posts nothing.
				if (left != oldLeft
					|| top != oldTop
					|| right != oldRight
					|| bottom != oldBottom) {
					view.post(new RunnableTask(10, m));
				}
				return;
			case 2:
				TextView v = (TextView)target;
				// More than one line uses Gravity.START (8388611); a single line is centred with
				// Gravity.CENTER (17).
				if (v.getLineCount() > 1) {
					before = 8388611;
				} else {
					before = 17;
				}
				v.setGravity(before);
				return;
			case 3:
				ResponsiveActionMenuView v2 = (ResponsiveActionMenuView) target;
				// The menu view's E takes its bounds whenever it is set; when null, nothing is laid
				// out.
				View v3 = v2.E;
				if (v3 != null) {
					v3.layout(v2.getLeft(), v2.getTop(), v2.getRight(), v2.getBottom());
				}
				return;
			default:
				// Any kind other than 0 to 3 lands here and expects an EntranceCardView.
				EntranceCardView v4 = (EntranceCardView)target;
				v4.updateCompactLayout();
				return;
		}
	}
}
