// Stand-in for the maker's UI library: header that scrolls away with its content.
package miuix.nestedheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A header view (with a trigger view, the search bar, in it) above a scrollable view. The
 * header, trigger and scrollable views are named by the headerView, triggerView and
 * scrollableView attributes; without them the first child is the header and the last the
 * scrollable view. The scrolling progress l runs from -(header height) (header gone) to 0;
 * nothing scrolls it here, the code sets it (j). t is the animation target, I0 the name of the
 * running header animation and A0 set while the user drags.
 */
public class NestedHeaderLayout extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public int l;
    public int t;
    public boolean A0;
    public String I0 = "";
    private final int headerId;
    private final int triggerId;
    private final int scrollableId;
    private View headerView;
    private View triggerView;
    private View scrollableView;
    private boolean inSearchMode;
    private boolean autoTriggerClose;

    public NestedHeaderLayout(Context context) {
        this(context, null);
    }

    public NestedHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerId = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "headerView", 0);
        triggerId = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "triggerView", 0);
        scrollableId = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "scrollableView", 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = headerId != 0 ? findViewById(headerId) : null;
        triggerView = triggerId != 0 ? findViewById(triggerId) : null;
        scrollableView = scrollableId != 0 ? findViewById(scrollableId) : null;
        if (headerView == null && getChildCount() > 1) {
            headerView = getChildAt(0);
        }
        if (scrollableView == null && getChildCount() > 0) {
            scrollableView = getChildAt(getChildCount() - 1);
        }
    }

    public View getHeaderView() {
        return headerView;
    }


    public View getScrollableView() {
        return scrollableView;
    }

    public boolean getHeaderViewVisible() {
        return headerView != null && headerView.getVisibility() == VISIBLE;
    }

    public boolean getTriggerViewVisible() {
        return triggerView != null && triggerView.getVisibility() == VISIBLE;
    }

    public void setTriggerViewVisible(boolean visible) {
        if (triggerView != null) {
            triggerView.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    public void setAutoTriggerClose(boolean close) {
        this.autoTriggerClose = close;
    }

    /** The current scrolling progress. */
    public int getScrollingProgress() {
        return l;
    }

    /** The progress at which the header is fully shown. */
    public int getScrollingTo() {
        return 0;
    }

    /** True while a fling is being consumed by the progress; never here. */
    public boolean getAcceptedNestedFlingInConsumedProgress() {
        return false;
    }

    /** Applies a scrolling progress: the header slides up by -progress. */
    public void j(int progress) {
        l = progress;
        if (headerView != null) {
            headerView.setTranslationY(Math.min(0, progress));
        }
        if (scrollableView != null) {
            scrollableView.setTranslationY(Math.min(0, progress));
        }
    }

    /** Scrolls to a progress (at once). */
    public void r(int progress) {
        t = progress;
        j(progress);
    }
}
