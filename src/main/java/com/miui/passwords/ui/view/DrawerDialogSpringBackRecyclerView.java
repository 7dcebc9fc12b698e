/*
 * A vertical dialog list with spring-back overscroll that cooperates with a surrounding
 * spring-back container. setUpRecycler has to be called once after inflation to install the layout
 * manager, the adapter, the decoration and the listeners. The same listener object is passed to
 * two of them.
 */
package com.miui.passwords.ui.view;

import drawer.DrawerController;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.k_2;

import app.ui.dropdown.DispatchRunnable;
import app.ui3.SpringBackTouchListener;

import miuix.appcompat.app.r_2;
import miuix.recyclerview.widget.RecyclerView;
import miuix.springback.view.SpringBackLayout;

import widget.cardgroup.CardGroupAdapter;
import widget.cardgroup.CardGroupDecoration;

public class DrawerDialogSpringBackRecyclerView extends RecyclerView {
    public DrawerDialogSpringBackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setUpRecycler(r_2 dialog, CardGroupAdapter adapter, SpringBackLayout scrollView, DrawerController listener) {
        // Orientation 1 is LinearLayoutManager's vertical constant.
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        setLayoutManager(layoutManager);
        setSpringEnabled(true);
        setAdapter(adapter);
        h(new CardGroupDecoration(dialog));
        j(new k_2(3, listener));
        // Touch handling that coordinates the list with the spring-back container
        r.add(new SpringBackTouchListener(this, listener, scrollView));
        // Posted, so the adapter task runs on a later main-thread turn rather than inside this
        // call.
        post(new DispatchRunnable(7, adapter));
    }
}
