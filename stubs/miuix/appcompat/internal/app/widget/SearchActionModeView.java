// Stand-in for the maker's UI library: search bar shown for a search action mode.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Search input (a) with an optional custom view. t and W are the base top padding and height, v
 * the top inset added to both; p references the anchor view, z tells whether the anchor's extra
 * padding is applied by the app; d is the shown fraction of the view.
 */
public class SearchActionModeView extends FrameLayout implements B_2 {
    public final EditText a;
    public int t;
    public int W;
    public int v;
    public boolean z;
    public Reference p;
    public float d = 1f;
    public final CopyOnWriteArrayList<miuix.view.a> listeners = new CopyOnWriteArrayList<>();
    private final LinearLayout row;
    private View customView;
    private View animateView;

    public SearchActionModeView(Context context) {
        this(context, null);
    }

    public SearchActionModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        a = new EditText(context);
        a.setId(android.R.id.input);
        a.setSingleLine(true);
        row.addView(a, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        W = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void b(miuix.view.a listener) {
        listeners.add(listener);
    }

    public EditText getSearchInput() {
        return a;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View view) {
        if (customView != null) {
            row.removeView(customView);
        }
        customView = view;
        if (view != null) {
            row.addView(view);
        }
    }

    public void setAnchorView(View view) {
        p = view == null ? null : new WeakReference<>(view);
    }

    public void setAnchorApplyExtraPaddingByUser(boolean byUser) {
        z = byUser;
    }

    public void setAnimateView(View view) {
        animateView = view;
    }

    public int getViewHeight() {
        return W;
    }

    /** Moves the anchor content down by offset (plus extra, unused). */
    public void g(int offset, int extra) {
        View anchor = p == null ? null : (View) p.get();
        if (anchor != null) {
            anchor.setPadding(anchor.getPaddingLeft(), offset, anchor.getPaddingRight(), anchor.getPaddingBottom());
        }
    }

    /** Shows the view at the fraction (1 fully shown). */
    public void j(float fraction) {
        d = fraction;
        setAlpha(fraction);
    }

    /** Tells the listeners the mode view is shown (true) or hidden. */
    public void notifyVisible(boolean visible) {
        for (miuix.view.a l : listeners) {
            l.g(1f, visible);
            l.c(visible);
            l.d(visible);
        }
    }
}
