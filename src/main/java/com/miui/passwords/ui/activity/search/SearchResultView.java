/*
 * Hosts a search result list. The constructor inflates a layout into this frame, looks up a
 * SpringBackLayout and a RecyclerView, and wires a SearchRecycleListAdapter to the list. The
 * spring-back layout stays hidden until setEmptyStateViewVisibility(true) is called. The adapter
 * is handed this view, an EventDispatcher, wrapped in a WrappedHost. A listener passed to
 * setOnSearchItemClickListener is kept in a public field for other code to read.
 */
package com.miui.passwords.ui.activity.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.m0_2;

import app.search.EventDispatcher;
import app.search.OnItemDeleteListener;
import app.search.SearchRecycleListAdapter;

import com.miui.passwords.R;

import host.WrappedHost;

import miuix.appcompat.app.z_2;
import miuix.recyclerview.widget.RecyclerView;
import miuix.springback.view.SpringBackLayout;

public class SearchResultView extends FrameLayout implements EventDispatcher {

    public final RecyclerView recyclerView;
    public final SearchRecycleListAdapter adapter;
    public final SpringBackLayout springBackLayout;
    public OnItemDeleteListener searchItemClickListener;

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.security_list_view_layout, this);
        this.springBackLayout = findViewById(R.id.spring_back_layout);
        // This call must come after the springBackLayout lookup. Before that assignment the final
        // field still reads null and setEmptyStateViewVisibility would return early, leaving the
        // layout in its inflated visibility.
        setEmptyStateViewVisibility(false);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setSpringEnabled(true);
        // The item animator is tuned only when one is installed, and the cast assumes it is an
        // m0_2.
        if (recyclerView.getItemAnimator() != null) {
            ((m0_2) recyclerView.getItemAnimator()).g = false;
            recyclerView.getItemAnimator().d = 200;
        }
        adapter = new SearchRecycleListAdapter(context, new WrappedHost(11, this));
        recyclerView.setAdapter(adapter);
    }

    public void setFragment(z_2 fragment) {

    }

    public void setOnSearchItemClickListener(OnItemDeleteListener onClickListener) {
        this.searchItemClickListener = onClickListener;
    }

    public void setEmptyStateViewVisibility(boolean visibility) {
        // Covers a layout that has no view with the spring_back_layout id, since findViewById then
        // returns null.
        if (springBackLayout == null) return;
        if (visibility) {
            springBackLayout.k();
            springBackLayout.setVisibility(VISIBLE);
        } else {
            springBackLayout.i();
            springBackLayout.setVisibility(GONE);
        }
    }
}
