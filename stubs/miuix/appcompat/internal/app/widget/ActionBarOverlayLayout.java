// Stand-in for the maker's UI library: root layout of a page with an action bar.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * The action bar container at the top and the content frame below it. a_2 is the bar view, k
 * the action mode shown over the bar, c the view of that mode, q0 a placeholder shown instead of
 * the content while the page switches, v0 the scroller of the bar's expand animation.
 */
public class ActionBarOverlayLayout extends FrameLayout implements A5.c_2 {
    public final ActionBarContainer actionBarContainer;
    public final ActionBarView a_2;
    private final FrameLayout content;
    public final View q0;
    public final OverScroller v0;
    public View c;
    public Object f;
    public ActionMode k;
    private Window.Callback callback;
    private int bottomMenuMode;
    private boolean correctNestedScroll;
    private int contentMode;

    public ActionBarOverlayLayout(Context context) {
        this(context, null);
    }

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = context.getResources().getIdentifier("action_bar_overlay_layout", "id", context.getPackageName());
        if (id != 0) {
            setId(id);
        }
        v0 = new OverScroller(context);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        q0 = new View(context);
        q0.setVisibility(GONE);
        addView(q0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        actionBarContainer = new ActionBarContainer(context);
        a_2 = new ActionBarView(context);
        actionBarContainer.addView(a_2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(actionBarContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The frame the page content goes into. */
    public View getContentView() {
        return content;
    }

    /** Puts the page content into the content frame. */
    public void setContent(View view) {
        content.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(actionBarContainer, widthMeasureSpec, heightMeasureSpec);
        int barHeight = actionBarContainer.getVisibility() == GONE ? 0 : actionBarContainer.getMeasuredHeight();
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (lp.topMargin != barHeight) {
            lp.topMargin = barHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Window.Callback getCallback() {
        return callback;
    }

    public void setCallback(Window.Callback callback) {
        this.callback = callback;
    }

    public void setCorrectNestedScrollMotionEventEnabled(boolean enabled) {
        correctNestedScroll = enabled;
    }

    public void setBottomMenuMode(int mode) {
        bottomMenuMode = mode;
    }

    public int getBottomMenuMode() {
        return bottomMenuMode;
    }

    /** Applies the content mode of the navigator (how the content follows the panels). */
    public void z(int mode) {
        contentMode = mode;
        requestLayout();
    }

    /** Shows an action mode view over the bar (c) and hides the bar. */
    public void showModeView(View view) {
        hideModeView();
        c = view;
        actionBarContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        a_2.hideForActionMode();
    }

    /** Removes the action mode view. */
    public void hideModeView() {
        if (c != null) {
            if (c instanceof SearchActionModeView) {
                ((SearchActionModeView) c).notifyVisible(false);
            }
            actionBarContainer.removeView(c);
            c = null;
        }
    }

    /** Lays the bar and content out again. */
    public void B() {
        requestLayout();
    }
}
