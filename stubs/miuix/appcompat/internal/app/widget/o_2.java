// Stand-in for the maker's UI library: action bar implementation.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.view.View;

/**
 * The action bar over an ActionBarOverlayLayout: g is the container, h the bar view, i an
 * optional secondary bar (none here), t the view whose background is the bar's, c the context.
 * The offset fields (E to I) are kept for the app's transition listeners.
 */
public class o_2 extends miuix.appcompat.app.c_2 {
    public final Context c;
    public final ActionBarOverlayLayout f;
    public final ActionBarContainer g;
    public final ActionBarView h;
    public b_2 i;
    public View t;
    public boolean w;
    public int E;
    public int F;
    public int G;
    public int H;
    public float I = 1f;
    private int displayOptions;
    private boolean checked = true;
    private boolean expanded = true;

    public o_2(Context context, ActionBarOverlayLayout overlay) {
        this.c = context;
        this.f = overlay;
        this.g = overlay.actionBarContainer;
        this.h = overlay.a_2;
        this.t = overlay.actionBarContainer;
    }

    /** The context of the bar. */
    public Context n() {
        return c;
    }

    @Override
    public Context getContext() {
        return c;
    }

    @Override
    public void setTitle(String title) {
        h.setTitle(title);
    }

    @Override
    public void y(CharSequence title) {
        h.setTitle(title);
    }

    @Override
    public CharSequence getTitle() {
        return h.getTitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        h.setSubtitle(subtitle);
    }

    @Override
    public void setProgress(int value) {
    }

    /** Expands (true) or collapses the bar. */
    @Override
    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
        h.setExpandState(isExpanded ? 1 : 0);
    }

    /** Lets the bar resize with the content (true) or keeps it fixed. */
    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        h.setResizable(isChecked);
    }

    /** Lays the bar out again. */
    @Override
    public void reset() {
        h.requestLayout();
    }

    @Override
    public void setSize(int w, int h2) {
        g.setMinimumHeight(h2);
    }

    @Override
    public void r(boolean show) {
        setDisplayOptions(show ? 2 : 0, 2);
    }

    @Override
    public void v(boolean show) {
        setDisplayOptions(show ? 16 : 0, 16);
    }

    @Override
    public void u() {
        View end = h.getEndView();
        if (end != null) {
            end.setVisibility((displayOptions & 16) != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void t(int options, int mask) {
        setDisplayOptions(options, mask);
    }

    @Override
    public void setDisplayOptions(int options, int mask) {
        displayOptions = (displayOptions & ~mask) | (options & mask);
    }


    /** Applies the offsets after a transition step. */
    public void N() {
        g.requestLayout();
    }

    /** Places the bar views after a layout change of the given bars. */
    public void E(ActionBarView bar, b_2 secondary) {
        bar.requestLayout();
        if (secondary != null) {
            secondary.requestLayout();
        }
    }
}
