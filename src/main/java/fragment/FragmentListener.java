package fragment;

import android.content.Context;
import android.view.View;

import miuix.appcompat.app.k_2;

/**
 * Supplies a custom view for a page's bar: creates it, learns when it is attached, and adjusts
 * the bar it sits in.
 */
public interface FragmentListener {
    View createView(Context context);

    void onViewAttached(View view);

    void applyToolbar(k_2 actionBar);
}
