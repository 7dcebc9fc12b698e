/*
 * Abstract navigator API for pages, tags, listeners and fragment managers, plus static helpers
 * that find the navigator owning a fragment. getNavigator first asks the fragment's parent host
 * and then falls back to a NavigatorFragment's controller. getNavigatorType turns the result into
 * a small number.
 */
package app.navigator;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.feature.TaggedHandler;
import app.target.NavigationFilter;
import app.target.NavigationTarget;
import app.tree.NavigationItem;
import passwords.NavigatorListener;

public abstract class NavigationController implements ActivityCallbacks {

    /**
     * Checks run in order: ContentController gives 3, SecondaryController 4 and NavigationDelegate
     * 2. Any other navigator, or no navigator, gives 1.
     */
    public static int getNavigatorType(androidx.fragment.app.s_2 current) {
        NavigationController navigator = NavigationController.getNavigator(current);

        byte type;
        if (navigator != null) {
            if (navigator instanceof ContentController) {
                type = 3;
            } else if (navigator instanceof SecondaryController) {
                type = 4;
            } else {
                type = (byte) (navigator instanceof NavigationDelegate ? 2 : 1);
            }
        } else {
            type = 1;
        }

        return type;
    }

    /**
     * If the parent host is a LifecycleController, its navigationController is returned directly.
     * Otherwise only a NavigatorFragment can resolve one, through its controller. Every other
     * fragment yields null.
     */
    public static NavigationController getNavigator(androidx.fragment.app.s_2 current) {
        androidx.fragment.app.z_2 parent = current.v;
        Object parentHost = parent == null ? null : parent.D();

        if (parentHost instanceof LifecycleController) {
            LifecycleController lifecycleController;
            androidx.fragment.app.z_2 parentTemp = current.v;

            if (parentTemp != null) {
                lifecycleController = (LifecycleController) parentTemp.D();
            } else {
                lifecycleController = null;
            }

            return lifecycleController.navigationController;
        } else {
            NavigationController result;
            if (current instanceof NavigatorFragment) {
                NavigatorHost host = ((NavigatorFragment) current).controller;

                // A NavigatorFragment without a controller logs an error with a stack trace and
                // returns null, so callers must handle null.
                if (host == null) {
                    StringBuilder message = new StringBuilder().append("Error!! You should not get navigator when NavHostFragment is detached!! fragment:");
                    String who = current.D_3;
                    message = message.append(who).append(" ").append(current).append(" trace: ");
                    String stackTrace = Log.getStackTraceString(new Throwable());
                    Log.e("MiuixNavigator", message.append(stackTrace).toString());
                    result = null;
                } else {
                    result = host.findNavigatorFor(current);
                }
            } else {
                result = null;
            }

            return result;
        }
    }

    public abstract int getPageCount();
    /**
     * Returns this by default. NavigationFragment casts the result to NavigatorHost, so the cast
     * fails for controllers that neither are nor override to return one.
     */
    public NavigationController getNavigatorFragment() {return this;}
    public abstract int getCurrentIndex();
    public abstract int getMaxIndex();
    public abstract String getTag();
    public abstract boolean isBackStackEnabled();
    public abstract void setListener(NavigationFilter listener);
    public abstract NavigationItem getPage(int index);
    public abstract void setAnimated(boolean animated);
    public abstract void clearPages();
    public abstract void setPageSelector(TaggedHandler selector);
    public abstract NavigationController withTag(String tag);
    public abstract NavigationTarget getPageHolder();
    public abstract FragmentManager getFragmentManager();
    public abstract void popPage();
    public abstract void addPage(NavigationItem page);
    public abstract void addObserver(ActivityCallbacks observer);
    public abstract void setCallback(NavigatorListener callback);
}
