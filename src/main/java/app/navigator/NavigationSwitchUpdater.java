/*
 * Applies a NavigationSwitchState to one OverlayEntry per accept call. It shows or hides and fades
 * the tagged o5.b_2 view, slides the entry by slideDistance, and shifts the entry's tracked views
 * by an offset scaled by its order. While the after-switch ratio is strictly between 0 and 1,
 * hover feedback on the tracked views is turned off once. At exactly 0 or 1, each offset is stored
 * as a tag and hover effects are restored if they had been turned off.
 */
package app.navigator;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import miuix.animation.Folme;
import miuix.animation.IHoverStyle;

public final class NavigationSwitchUpdater implements M.a {

	public final NavigationSwitchState state;

	public final boolean reversed;

	public NavigationSwitchUpdater(NavigationSwitchState s, boolean reversed) {
		this.state = s;
		this.reversed = reversed;
	}

	@Override
	public final void accept(Object object) {
		final NavigationSwitchState s = state;
		final OverlayEntry o = (OverlayEntry) object;
		final float navRatio = s.contentSwitchRatio;
		final float contentAlpha = s.contentSwitchAlpha;
		final float navAlpha = s.contentViewAfterSwitchRatio;
		final float ratio = s.slideDistance;
		final boolean rev = reversed;
		o5.b_2 b;

		int visibility;
		int order;
		float translation;

		b = (o5.b_2) o.view.getTag(2131362407);
		// Any non-zero switch ratio makes the view View.VISIBLE (0); exactly zero makes it
		// View.GONE (8).
		if (navRatio != 0.0f) {
			visibility = 0;
		} else {
			visibility = 0x8;
		}
		b.b = visibility;
		View view = b.a;
		view.setVisibility(visibility);
		b.c = contentAlpha;
		// When b.d is set the alpha is only recorded in b.c, not applied to the view.
		if (!b.d) {
			view.setAlpha(contentAlpha);
		}
		// Example: with slideDistance 200 and a switch ratio of 0.25, the entry moves 150 px; at
		// ratio 1 it sits at 0.
		o.view.setTranslationX(ratio * (1.0f - navRatio));
		if (o.view.getVisibility() == 0) {
			// A hidden entry uses order 0, so its tracked views get no offset.
			order = o.order;
		} else {
			order = 0;
		}
		ViewTracker v = o.state;
		if (v != null) {
			float fa = order;
			float f;
			// Example: order 40 and an after-switch ratio of 0.25 give an offset of 30, or -30
			// when reversed.
			if (rev) {
				f = navAlpha - 1.0f;
			} else {
				f = 1.0f - navAlpha;
			}
			translation = f * fa;

			Iterator it = v.views.iterator();

			while (it.hasNext()) {
				View iv = (View) it.next();
				iv.setTranslationX(translation);
			}

			// hover feedback is ignored while the switch is in progress
			if (navAlpha != 0.0f && navAlpha != 1.0f) {
				if (!v.attached) {
					Iterator hoverIt = v.views.iterator();

					while (hoverIt.hasNext()) {
						View v2 = (View) hoverIt.next();
						Folme.useAt(new View[]{v2}).hover().ignoreHoverOf(v2);
					}

					// Records that hover was turned off, so the next settle at 0 or 1 restores it
					// exactly once.
					v.attached = true;
				}

			} else {
				Iterator tagIt = v.views.iterator();

				while (tagIt.hasNext()) {
					View iv = (View) tagIt.next();
					// ViewGroups with this id get neither the tag nor the hover effect.
					if (iv.getId() == 2131362905 && iv instanceof ViewGroup) {
						continue;
					}

					iv.setTag(2131362388, translation);
					if (v.attached) {
						Folme.useAt(new View[]{iv}).hover().setEffect(IHoverStyle.HoverEffect.FLOATED_WRAPPED).handleHoverOf(iv);
					}
				}
				v.attached = false;
			}
		}
	}
}
