/*
 * One TextWatcher class serves several fields, picking its behaviour from the type given at
 * construction and casting target to what that type expects. Type 0 keeps a weakly held
 * ClearableEditText's q flag in step with whether the text is non-empty. Type 1 clears a
 * TintedErrorEditText error on the first edit. Type 2 filters and sorts search results, and type 3
 * enables a button only while text is present. Any other type acts in onTextChanged instead,
 * feeding an ActionBarView; beforeTextChanged does nothing for every type.
 */
package app.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import app.logging.PasswordsUtils;
import app.search.SearchActionModeCallback;
import app.search.SearchManager;
import app.search.SearchRecycleListAdapter;
import app.search.SearchResultCallback;
import autofill2.LongMapper;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.search.SearchResultView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import miuix.androidbasewidget.widget.ClearableEditText;
import miuix.appcompat.internal.app.widget.ActionBarView;

public final class MultiTextWatcher implements TextWatcher {
    /**
     * Selects the branch in afterTextChanged and onTextChanged and cannot change after
     * construction.
     */
    public final int type;
    /**
     * Its class depends on type, a WeakReference for type 0. The no-argument constructor leaves it
     * null with type 0, so it must be assigned before any text change.
     */
    public Object target;

    public MultiTextWatcher() {
        this.type = 0;
    }

    private final void ignoreAfterText(Editable editable) {
    }

    private final void ignoreBeforeTextA(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreBeforeTextB(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedA(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedB(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedC(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedD(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedE(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedF(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreTextChangedG(int start, int before, int count, CharSequence text) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.type) {
            case 0:
                // The field is held weakly; once it is collected, the watcher does nothing.
                ClearableEditText clearableEditText = (ClearableEditText) ((WeakReference) this.target).get();
                if (clearableEditText != null) {
                    boolean hasText = true;
                    if (editable.length() <= 0) {
                        hasText = false;
                    }
                    // Acts only on a change: typing the first character flips q from false to
                    // true, refreshes the drawable state and calls g(-1, 1) on s, while further
                    // characters do nothing.
                    if (clearableEditText.q != hasText) {
                        clearableEditText.q = !clearableEditText.q;
                        clearableEditText.refreshDrawableState();
                        a0.b_2 helper = clearableEditText.s;
                        if (helper != null) {
                            helper.g(-1, 1);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TintedErrorEditText tintedErrorEditText = (TintedErrorEditText) this.target;
                // Null resets the background level; the watcher then unregisters itself, so it
                // runs once per shown error.
                tintedErrorEditText.setMiuiStyleError(null);
                if (tintedErrorEditText.errorShown) {
                    tintedErrorEditText.errorShown = false;
                    tintedErrorEditText.removeTextChangedListener(tintedErrorEditText.errorWatcher);
                    return;
                }
                return;
            case 2:
                SearchRecycleListAdapter searchRecycleListAdapter;
                SearchManager searchManager = ((SearchActionModeCallback) this.target).searchManager;
                String query = editable.toString();
                searchManager.getClass();
                ArrayList matches = new ArrayList();
                // An empty query skips matching and leaves matches empty, which leads to the empty
                // state below.
                if (!TextUtils.isEmpty(query)) {
                    // Password entries are checked first, then passkeys when that list exists;
                    // both go into one list that is sorted below.
                    for (PasswordDisplayInfo passwordDisplayInfo : (List<PasswordDisplayInfo>) searchManager.results) {
                        if (SearchManager.matches(passwordDisplayInfo.label, query)) {
                            matches.add(passwordDisplayInfo);
                        }
                    }
                    if (searchManager.otherResults != null) {
                        for (PasskeyDisplayInfo passkeyDisplayInfo : (List<PasskeyDisplayInfo>) searchManager.otherResults) {
                            if (SearchManager.matches(passkeyDisplayInfo.label, query)) {
                                matches.add(passkeyDisplayInfo);
                            }
                        }
                    }
                }
                SearchResultCallback searchResultCallback = searchManager.callback;
                if (searchResultCallback != null) {
                    SearchResultView searchResultView = (SearchResultView) searchResultCallback;
                    // With no matches the list is hidden (visibility 8 is GONE) and the empty
                    // state shown; the adapter's items are left as they were.
                    if (matches.isEmpty()) {
                        searchResultView.setEmptyStateViewVisibility(true);
                        searchResultView.recyclerView.setVisibility(8);
                        searchResultView.recyclerView.m0(0);
                        return;
                    }
                    searchResultView.setEmptyStateViewVisibility(false);
                    searchResultView.recyclerView.setVisibility(0);
                    SearchRecycleListAdapter searchRecycleListAdapter2 = searchResultView.adapter;
                    PasswordsUtils.logDebug("SearchRecycleListAdapter", "setSearchKey: mSearchKey: " + searchRecycleListAdapter2.searchKey + " -> " + query);
                    // The adapter stores the query as its search key before its items are
                    // replaced.
                    searchRecycleListAdapter2.searchKey = query;
                    searchRecycleListAdapter = searchResultView.adapter;
                    ArrayList items = searchRecycleListAdapter.items;
                    items.clear();
                    Collections.emptyList();
                    ArrayList sorted = new ArrayList(matches);
                    // Sorted by the long key from LongMapper(1), largest first, in a copy so
                    // matches keeps its order.
                    sorted.sort(Comparator.comparingLong(new LongMapper(1)).reversed());
                    items.addAll(sorted);
                    searchRecycleListAdapter.e();
                    return;
                }
                return;
            case 3:
                ((Button) this.target).setEnabled(!TextUtils.isEmpty(editable));
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                // Only types outside 0 to 3 reach here. Text equal to N_3 is not stored in P, but
                // l0, when set, still receives every change.
                ActionBarView actionBarView = (ActionBarView) this.target;
                if (!text.equals(actionBarView.N_3)) {
                    actionBarView.P = text;
                }
                p5.d queryListener = actionBarView.l0;
                if (queryListener != null) {
                    queryListener.b(text);
                    return;
                }
                return;
        }
    }

    public MultiTextWatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
