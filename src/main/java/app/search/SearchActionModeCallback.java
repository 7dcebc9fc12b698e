/*
 * Drives the search action mode over the password list. On creation it hides the normal content,
 * shows the result view, and configures the search bar's hint, anchor view and animated view. It
 * also attaches a SearchModeCallback for the header animation and starts listening to typed text
 * through one MultiTextWatcher. On destruction it detaches that same watcher, restores the
 * content, hides the results and, when a bridged fragment is set, may pop its back stack. The
 * active ActionMode is held in actionMode between the two calls.
 */
package app.search;

import app.ui2.ActionModeWrapper;
import app.ui2.SearchActionModeWrapper;
import app.drasatia.CallbackBridge;
import app.password.detail.AllPasswordsFragment;
import app.widget.MultiTextWatcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.miui.passwords.ui.activity.search.SearchResultView;

import miuix.appcompat.internal.app.widget.B_2;
import miuix.appcompat.internal.app.widget.SearchActionModeView;
import miuix.nestedheader.widget.NestedHeaderLayout;
import miuix.view.l_2;
import miuix.view.m_2;

public final class SearchActionModeCallback implements l_2 {
    public final SearchResultView resultView;
    public final NestedHeaderLayout headerLayout;
    public final ViewGroup contentView;
    public final SearchManager searchManager;
    public ActionMode actionMode;
    public final MultiTextWatcher textWatcher;
    public CallbackBridge fragment;

    public SearchActionModeCallback(SearchResultView result, NestedHeaderLayout header, ViewGroup app, SearchManager searchManager) {
        super();
        // One watcher instance is created per callback and bound to it; the exact instance added
        // in onCreateActionMode is removed in onDestroyActionMode, so it must not be replaced.
        this.textWatcher = new MultiTextWatcher(2, this);
        resultView = result;
        headerLayout = header;
        contentView = app;
        this.searchManager = searchManager;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // No action items are handled here; returning false leaves clicks to other handlers.
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.actionMode = actionMode;
        // 8 and 0 are View.GONE and View.VISIBLE, swapping the main content for the result view
        // while searching.
        contentView.setVisibility(8);
        resultView.setVisibility(0);
        resultView.setEmptyStateViewVisibility(false);
        // The mode is expected to be a SearchActionModeWrapper; any other ActionMode fails this
        // cast.
        ActionModeWrapper wrapper = (SearchActionModeWrapper) (m_2) actionMode;
        SearchActionModeView view = (SearchActionModeView) wrapper.viewRef.get();
        String hint = resultView.getContext().getString(2131886750);
        view.getSearchInput().setHint(hint);
        ((SearchActionModeView) wrapper.viewRef.get()).setAnchorApplyExtraPaddingByUser(true);
        // The listener gets this callback so it can read headerLayout while animating the header.
        SearchModeCallback listener = new SearchModeCallback(this);
        ((B_2) wrapper.viewRef.get()).b(listener);
        NestedHeaderLayout header = headerLayout;
        View headerView = header.getHeaderView();
        ((SearchActionModeView) wrapper.viewRef.get()).setAnchorView(headerView);
        header = headerLayout;
        View scrollable = header.getScrollableView();
        ((SearchActionModeView) wrapper.viewRef.get()).setAnimateView(scrollable);
        ((SearchActionModeView) wrapper.viewRef.get()).getSearchInput().addTextChangedListener(textWatcher);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Cleared first so the field never refers to a finished mode.
        actionMode = null;
        SearchActionModeView view = (SearchActionModeView) ((SearchActionModeWrapper) (m_2) mode).viewRef.get();
        view.getSearchInput().removeTextChangedListener(textWatcher);
        // Reverses the visibility swap done in onCreateActionMode.
        contentView.setVisibility(0);
        resultView.setVisibility(8);
        CallbackBridge bridge = fragment;
        if (bridge != null) {
            try {
                AllPasswordsFragment srcFragment = (AllPasswordsFragment) bridge.delegate;
                // The back stack is popped only when the manager's count exceeds one, so a single
                // remaining entry is kept.
                FragmentManager fm = srcFragment.d0();
                int size = fm.c.s().size();
                if (size > 1) {
                    fm.Q();
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException from the fragment manager is printed and otherwise
                // ignored, so closing search still completes.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Nothing changes in the menu on prepare, so false is returned.
        return false;
    }
}
