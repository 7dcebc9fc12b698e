/*
 * Fragment that shows a fixed layout with no logic of its own. Once its view exists it unchecks
 * the action bar object, when one is available.
 */
package app.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cloudrequest.UiUtils;

import miuix.appcompat.app.z_2;

public class EmptyPageFragment extends z_2 {
    @Override
    public final void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        d0.F = 2131952142;
    }

    @Override
    public final View V(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        return inflater.inflate(2131558489, viewgroup, false);
    }

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        UiUtils actionBar = d0.getActionBar();
        // showPage in PageNavigatorFragment sets this to true, so this page undoes that state.
        if (actionBar != null) {
            actionBar.setChecked(false);
        }
    }
}
