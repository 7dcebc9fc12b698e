/*
 * Holds the navigation item slots and helpers for a page list, and builds page entries. createItem
 * creates a NavigationItem for one page index, points it at PageNavigatorFragment with that index
 * as argument, and registers it with the host's NavigationController. setItemText is the single
 * way text reaches a slot: it routes the text through the callback sink and then tells the item it
 * changed. PageObserver calls setItemText to push incoming values into the slots.
 */
package app.navigation;

import android.os.Bundle;

import app.async.AnalyticsEventSink;
import app.feature.TaggedHandler;
import app.navdest.PageDestination;
import app.tree.NavigationItem;
import app.ui.PasswordBaseActivity;
import com.miui.passwords.PasswordMainActivity;
import app.navigator.NavigationController;
import app.navitem.NavItem;
import app.state.QuadStateViewModel;

import java.lang.ref.WeakReference;

public final class PageItems {
    public AnalyticsEventSink callback;
    public NavItem footerItem;
    public WeakReference hostRef;
    public NavItem hintItem;
    public NavItem iconItem;
    public QuadStateViewModel navigator;
    public TaggedHandler resources;
    public NavItem subtitleItem;
    public NavItem summaryItem;
    public NavItem titleItem;

    /**
     * The host must be a PasswordMainActivity, or the cast throws ClassCastException. The index is
     * stored under "navigator_arg_page", which PageNavigatorFragment.showPage reads to pick its
     * page. For example, index 3 leads to the Wi-Fi host page.
     */
    public static NavigationItem createItem(PasswordBaseActivity host, int index, String title, int priority) {
        Bundle bundle = new Bundle();
        bundle.putInt("navigator_arg_page", index);
        bundle.putInt("navigator_data_id", index);
        PageDestination destination = new PageDestination(index, PageNavigatorFragment.class, bundle, false);
        NavigationController navigator = NavigationController.getNavigator(((PasswordMainActivity) host).navigatorOwner);
        NavigationItem page = navigator.getPage(index);
        // Each property change is followed by notifyChanged, so observers see the title and the
        // priority as separate updates.
        page.title = title;
        page.notifyChanged();
        page.priority = priority;
        page.notifyChanged();
        page.destination = destination;
        navigator.addPage(page);
        return page;
    }

    /**
     * A null slot is skipped without any call, so a slot that was never bound is harmless. A
     * non-null item with a null callback or null resources throws NullPointerException.
     */
    public final void setItemText(NavItem item, CharSequence text) {
        if (item != null) {
            this.callback.applyText(item, text);
            this.resources.getClass();
            item.notifyChanged();
        }
    }
}
