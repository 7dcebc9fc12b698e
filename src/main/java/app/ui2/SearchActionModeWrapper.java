/*
 * Runs an action mode over a search view held in viewRef. Custom view calls pass through to that
 * view. applyWindowInsets applies a new top inset by updating its padding and height, and then
 * requests a layout.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.ActionMode;
import android.view.View;

import java.lang.ref.Reference;

import app.widget.SplitActionBarView;
import miuix.appcompat.internal.app.widget.SearchActionModeView;
import miuix.view.m_2;

public final class SearchActionModeWrapper extends ActionModeWrapper implements m_2 {
    public SearchActionModeWrapper(Context context, ActionMode.Callback callback) {
        super(context, callback);
    }

    public final void applyWindowInsets(Rect rect) {
        Reference reference = viewRef;
        SearchActionModeView searchView = null;
        // A null reference or a cleared view makes the call do nothing.
        if (reference != null) {
            searchView = (SearchActionModeView) reference.get();
        }
        if (searchView != null) {
            int i = searchView.v;
            int i2 = rect.top;

            // Work happens only when the top inset changes, so repeated equal insets cause no
            // relayout.
            if (i != i2) {
                searchView.v = i2;
                // Top padding becomes t plus the inset; for example, t 10 and an inset of 24 give
                // 34. Height likewise becomes W plus the inset.
                searchView.setPaddingRelative(
                        searchView.getPaddingStart(),
                        searchView.t + searchView.v,
                        searchView.getPaddingEnd(),
                        searchView.getPaddingBottom());

                searchView.getLayoutParams().height =
                        searchView.W + searchView.v;
                if (!searchView.z) {
                    Reference p = searchView.p;
                    // When p refers to a SplitActionBarView, g receives the view height plus the
                    // inset; otherwise it receives the inset alone.
                    if ((p != null ? (View) p.get() : null) instanceof SplitActionBarView) {
                        searchView.g(searchView.getViewHeight() + searchView.v, 0);
                    } else {
                        searchView.g(searchView.v, 0);
                    }
                }
                searchView.j(searchView.d);
                searchView.requestLayout();
            }
        }
    }

    @Override
    public final View getCustomView() {
        return ((SearchActionModeView) viewRef.get()).getCustomView();
    }

    @Override
    public final void setCustomView(View view) {
        ((SearchActionModeView) viewRef.get()).setCustomView(view);
    }
}
