/*
 * Fragment that shows the navigation list. When its view is created, it wires the RecyclerView to
 * the host's shared adapter, a vertical padded layout manager, dividers and an item animator,
 * clears the action bar title and applies insets. Menu selections are forwarded to every listener
 * on the navigator host. Closing a context menu lowers the adapter's open-menu count.
 */
package app.navigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import adapter.NavigationAdapter;
import adapter.NavigationItemAnimator;
import app.cloudrequest.UiUtils;
import app.compat.MultiModeHandler;
import ui.DeviceUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class NavigationFragment extends miuix.appcompat.app.z_2 {
    public RecyclerView recyclerView;

    @Override
    public final View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558670, container, false);
    }

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        // NavigationController.getNavigator may return null, and getNavigatorFragment must yield a
        // NavigatorHost; this method assumes both hold.
        NavigationController controller = NavigationController.getNavigator(this);
        NavigatorHost navigatorHost = (NavigatorHost) controller.getNavigatorFragment();
        this.i0().setClickable(true);
        // Layer type 2 is View.LAYER_TYPE_HARDWARE, so the list renders into a hardware layer.
        view.setLayerType(2, null);
        this.recyclerView = view.findViewById(2131362486);
        // The adapter is owned by navigatorHost.gestureHelper and shared, not created here.
        this.recyclerView.setAdapter((NavigationAdapter) navigatorHost.gestureHelper.primary);
        RecyclerView recyclerView = this.recyclerView;
        d0.n();
        recyclerView.setLayoutManager(new PaddedLinearLayoutManager(1));
        this.recyclerView.h(new DividerDecoration(d0.n()));
        RecyclerView animatedView = this.recyclerView;
        NavigationAdapter adapter = (NavigationAdapter) navigatorHost.gestureHelper.primary;
        adapter.getClass();
        animatedView.setItemAnimator(new NavigationItemAnimator());
        UiUtils actionBar = d0.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        DeviceUtils.applyInsets(this.recyclerView, new MultiModeHandler(2));
    }

    @Override
    public final void T0(Menu menu) {
        NavigationController controller = NavigationController.getNavigator(this);
        if (controller.getPageCount() != 0) {
            // Inflates only when getPageCount is nonzero, passing that value as the menu resource.
            d0.o().inflate(controller.getPageCount(), menu);
        }
    }

    @Override
    public final boolean u0(MenuItem menuItem) {
        NavigationAdapter adapter = (NavigationAdapter) recyclerView.getAdapter();
        menuItem.getItemId();
        adapter.getClass();
        throw null;
    }

    @Override
    public final boolean U0(MenuItem menuItem) {
        NavigationController controller = NavigationController.getNavigator(this);
        NavigatorHost navigatorHost = (NavigatorHost) controller.getNavigatorFragment();

        // Iterates a CopyOnWriteArrayList snapshot, so listeners that add or remove themselves
        // during the loop cause no ConcurrentModificationException.
        for (ActivityCallbacks callback : (CopyOnWriteArrayList<ActivityCallbacks>) navigatorHost.listeners) {
            callback.onMenuItemSelected(menuItem);
        }

        // Always reports the item as handled, even when no listener is registered.
        return true;
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_CONTEXT_MENU) {
            NavigationAdapter adapter = (NavigationAdapter) recyclerView.getAdapter();
            // Only context-menu panels lower the count.
            --adapter.openMenuCount;
        }
    }

    @Override
    public final void z0() {
        super.z0();
        // Cleared with the view; later calls that read recyclerView, such as onPanelClosed, would
        // then hit null.
        this.recyclerView = null;
    }
}
