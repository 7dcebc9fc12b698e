// Stand-in for the maker's UI library: search action mode.
package miuix.view;

import android.view.View;

/**
 * An action mode that shows a search bar.
 */
public interface m_2 {
    View getCustomView();

    void setCustomView(View view);
}
