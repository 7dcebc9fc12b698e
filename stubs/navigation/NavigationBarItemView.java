// Stand-in for the UI library's navigation bar item view (invented name navigation.NavigationBarItemView).
package navigation;

import android.content.Context;

import com.miui.passwords.R;

import app.navigationbar.NavigationBarItem;

/** The item view of the app's navigation bar. */
public class NavigationBarItemView extends NavigationBarItem {
    public NavigationBarItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.navigation_bar_item;
    }

    @Override
    public int getItemBackgroundResId() {
        return 0;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.navigation_bar_item_default_margin;
    }
}
