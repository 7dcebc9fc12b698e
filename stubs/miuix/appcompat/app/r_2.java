// Stand-in for the maker's UI library: activity base with action bar.
package miuix.appcompat.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

/**
 * An activity whose content sits under an action bar (see t_2, reached as D). The options menu
 * shows in the bar and its items reach onOptionsItemSelected.
 */
public class r_2 extends androidx.fragment.app.v_2 {
    public final t_2 D = new t_2(this);

    public r_2() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(D.wrap(D.inflate(layoutResID)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(D.wrap(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View root = D.wrap(view);
        if (root == view) {
            super.setContentView(view, params);
        } else {
            super.setContentView(root);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        D.invalidateMenu();
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        D.invalidateMenu();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        c_2 bar = D.getActionBar();
        if (bar != null) {
            bar.y(title);
        }
    }

    /** The root of the content view. */
    public View i0() {
        View root = D.getRoot();
        if (root != null) {
            return root;
        }
        ViewGroup content = findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    /** Ends the activity at once, without the exit animation of a floating window. */
    public void j0() {
        super.finish();
    }

    /** Posted refresh after the window changed: lays the content out again. */
    public void I() {
        View root = i0();
        if (root != null) {
            root.requestLayout();
        }
    }

    /** Lets the activity create the panel menu (calls onCreatePanelMenu). */
    public static boolean f0(r_2 activity, int featureId, Menu menu) {
        return activity.onCreatePanelMenu(featureId, menu);
    }

    /** Lets the activity prepare the panel menu (calls onPreparePanel). */
    public static boolean g0(r_2 activity, int featureId, View view, Menu menu) {
        return activity.onPreparePanel(featureId, view, menu);
    }
}
