/*
 * Supplies accessibility behaviour for many kinds of widget from one delegate class. The integer
 * kind chooses the branch in each override, and target is cast to the widget or holder that branch
 * reads. The branches describe tab selection, toggle-group columns, checkable states, gallery
 * sliders with scroll actions, popup focus tracking and bottom-sheet dismissal. In node setup,
 * every branch except kind 7 calls super first, so platform defaults are in place before fields
 * are overwritten. Kind 7 forwards node setup and actions to a held delegate instead.
 */
package app.ui.callbacks;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.I;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.b_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import miuix.androidbasewidget.widget.CheckedTextView;
import miuix.appcompat.internal.app.widget.ScrollingTabContainerView;
import miuix.miuixbasewidget.widget.FilterSortView;
import miuix.miuixbasewidget.widget.FilterSortView2;
import miuix.preference.GalleryPreference;
import miuix.preference.StretchableWidgetPreference;

import app.compat.AccessibilityDelegateCompat;
import app.accessibility.AccessibilityActionCompat;
import app.accessibility.AccessibilityNodeInfoCompat;
import widget2.MenuItemImpl;
import app.menu.MenuItemState;
import app.navigationbar.NavigationBarItem;
import app.navigationbar.NavigationBarView;
import app.preference.PreferenceScreenHolder;
import app.preference.ItemDelegateHolder;
import app.preference.card.CardGalleryHolder;
import app.popup.PopupHelper;
import app.bottomsheet.BottomSheetController;

/**
 * Accessibility delegate whose behaviour depends on {@code kind}, the kind of view it serves.
 */
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * One instance serves event setup, node setup, event requests and actions with the same kind,
     * so target must suit every override; kinds with no branch in an override get plain super
     * behaviour there.
     */
    public final int kind;
    /**
     * Its type must match kind, because each branch casts it without checking.
     */
    public final Object target;

    public ViewAccessibilityDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        switch (kind) {
            case 5:
                super.onInitializeAccessibilityEvent(view, event);
                CheckableImageButton checkable = (CheckableImageButton) target;
                // Reads the same flag that kind 5 uses for the checked state in node setup, so
                // events and node info agree.
                event.setChecked(checkable.d);
                break;
            default:
                super.onInitializeAccessibilityEvent(view, event);
                break;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // Only kind 2 assigns column; every other branch leaves it at -1.
        int column = -1;
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, info);
                FilterSortView.TabView tabView = (FilterSortView.TabView) target;
                // Tab text is copied only when it is present, so an empty label keeps whatever
                // super set.
                if (tabView.a_2 != null && !TextUtils.isEmpty(tabView.a_2.getText())) {
                    info.setText(tabView.a_2.getText());
                }
                boolean isSelected = view.isSelected();
                info.node.setSelected(isSelected);
                // A selected tab is marked not clickable yet still gets the click action; an
                // unselected tab is clickable and gets a state description from resources.
                if (view.isSelected()) {
                    info.setClickable(false);
                    info.addAction(AccessibilityActionCompat.CLICK_ACTION);
                } else {
                    info.setClickable(true);
                    Resources res = tabView.getContext().getResources();
                    info.setStateDescription(res.getString(2131886109));
                }
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, info);
                FilterSortView2.TabView tab2 = (FilterSortView2.TabView) target;
                boolean isActivated = view.isActivated();
                info.node.setSelected(isActivated);
                // Same rules as kind 0, except that selection follows isActivated and the text
                // comes from the child with id text1; a tab without that child keeps super's text.
                TextView titleView = (TextView) view.findViewById(android.R.id.text1);
                if (titleView != null && !TextUtils.isEmpty(titleView.getText())) {
                    info.setText(titleView.getText());
                }
                if (view.isActivated()) {
                    info.setClickable(false);
                    info.addAction(AccessibilityActionCompat.CLICK_ACTION);
                } else {
                    info.setClickable(true);
                    Resources res2 = tab2.getContext().getResources();
                    info.setStateDescription(res2.getString(2131886109));
                }
                break;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, info);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;
                // Column is the button's index among the counted buttons before it, or -1 when not found.
                if (view instanceof MaterialButton) {
                    int visibleIdx = 0;
                    for (int idx = 0; idx < group.getChildCount(); idx++) {
                        if (group.getChildAt(idx) == view) {
                            column = visibleIdx;
                            break;
                        }
                        View child = group.getChildAt(idx);
                        // Only children that are MaterialButtons and pass group.c(idx) advance the
                        // count: with children A, B and C where B fails that check, C gets column
                        // 1.
                        if (child instanceof MaterialButton && group.c(idx)) {
                            visibleIdx = visibleIdx + 1;
                        }
                    }
                }
                // This cast is unconditional, so kind 2 may only be attached to MaterialButton
                // views, even though the loop above checks the type.
                boolean checked = ((MaterialButton) view).q;
                // The arguments are row 0, row span 1, the computed column, column span 1, not a
                // heading, and the button's q flag as the selected state.
                AccessibilityNodeInfo.CollectionItemInfo itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, column, 1, false, checked);
                info.node.setCollectionItemInfo(itemInfo);
                break;
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, info);
                MenuItemImpl item = null;
                // Only navigation bar items carry item data; for other views, or for checked
                // items, the node keeps what super built.
                if (view instanceof NavigationBarItem) {
                    item = ((NavigationBarItem) view).getItemData();
                }
                if (item != null && !item.isChecked()) {
                    Resources res3 = ((NavigationBarView) target).getResources();
                    info.setStateDescription(res3.getString(2131886109));
                    if (!TextUtils.isEmpty(item.title)) {
                        info.setText(item.title);
                    }
                }
                break;
            case 4:
                super.onInitializeAccessibilityNodeInfo(view, info);
                com.google.android.material.datepicker.m_2 picker = (com.google.android.material.datepicker.m_2) target;
                String hint;
                // The hint is chosen by whether picker.o0 is visible, 0 being View.VISIBLE.
                if (picker.o0.getVisibility() == 0) {
                    hint = picker.f0(2131886676);
                } else {
                    hint = picker.f0(2131886674);
                }
                info.node.setHintText(hint);
                break;
            case 5:
                super.onInitializeAccessibilityNodeInfo(view, info);
                CheckableImageButton checkable = (CheckableImageButton) target;
                // Both values come from the same button fields, checkable from e and checked from
                // d.
                info.setCheckable(checkable.e);
                info.setChecked(checkable.d);
                break;
            case 6:
                super.onInitializeAccessibilityNodeInfo(view, info);
                NavigationMenuItemView menuItem = (NavigationMenuItemView) target;
                info.setCheckable(menuItem.B);
                break;
            case 7:
                ItemDelegateHolder holderDelegate = (ItemDelegateHolder) target;
                // Node setup is handed wholly to the held delegate, and super is not called.
                holderDelegate.delegate.onInitializeAccessibilityNodeInfo(view, info);
                final RecyclerView recycleView = holderDelegate.recyclerView;
                int pos = RecyclerView.M(view);
                I adapter = recycleView.getAdapter();
                if (adapter instanceof PreferenceScreenHolder) {
                    PreferenceScreenHolder holder = (PreferenceScreenHolder) adapter;
                    holder.getItem(pos);
                }
                break;
            case 8:
                super.onInitializeAccessibilityNodeInfo(view, info);
                ScrollingTabContainerView.TabView miuiTab = (ScrollingTabContainerView.TabView) target;
                boolean selected = view.isSelected();
                info.node.setSelected(selected);
                if (view.isSelected()) {
                    info.setClickable(false);
                    info.addAction(AccessibilityActionCompat.CLICK_ACTION);
                } else {
                    info.setClickable(true);
                    Resources res4 = miuiTab.getContext().getResources();
                    info.setStateDescription(res4.getString(2131886109));
                }
                break;
            case 9:
                super.onInitializeAccessibilityNodeInfo(view, info);
                GalleryPreference gallery = (GalleryPreference) target;
                // The node is presented as a SeekBar only while m0 exists and is visible; the text
                // and the three actions below are added in every case.
                if (gallery.m0 != null && gallery.m0.getVisibility() == 0) {
                    info.setClassName(SeekBar.class.getName());
                    Bundle extras = info.node.getExtras();
                    extras.putCharSequence("AccessibilityNodeInfo.roleDescription", "\u200b");
                }
                info.setText(gallery.p0);
                // 4096 and 8192 are scroll forward and scroll backward, which
                // performAccessibilityAction handles for this kind.
                info.addActionItem(new AccessibilityActionCompat(4096));
                info.addActionItem(new AccessibilityActionCompat(8192));
                info.addActionItem(AccessibilityActionCompat.SCROLL_ACTION);
                break;
            case 10:
                super.onInitializeAccessibilityNodeInfo(view, info);
                CardGalleryHolder cardHolder = (CardGalleryHolder) target;
                // Same as kind 9, except that the gallery is reached through the card holder.
                if (cardHolder.gallery.m0 != null && cardHolder.gallery.m0.getVisibility() == 0) {
                    info.setClassName(SeekBar.class.getName());
                    Bundle extras2 = info.node.getExtras();
                    extras2.putCharSequence("AccessibilityNodeInfo.roleDescription", "\u200b");
                }
                info.setText(cardHolder.gallery.p0);
                info.addActionItem(new AccessibilityActionCompat(4096));
                info.addActionItem(new AccessibilityActionCompat(8192));
                info.addActionItem(AccessibilityActionCompat.SCROLL_ACTION);
                break;
            case 11:
                super.onInitializeAccessibilityNodeInfo(view, info);
                CheckBoxPreference checkPreference = (CheckBoxPreference) target;
                info.setCheckable(checkPreference.n());
                // Both preference kinds are announced with the Switch class name: checkable comes
                // from n(), checked comes from V, and the text is the preference's toString.
                info.setClassName(Switch.class.getName());
                info.setChecked(checkPreference.V);
                info.setText(checkPreference.toString());
                break;
            case 12:
                super.onInitializeAccessibilityNodeInfo(view, info);
                SwitchPreference switchPreference = (SwitchPreference) target;
                info.setCheckable(switchPreference.n());
                info.setClassName(Switch.class.getName());
                info.setChecked(switchPreference.V);
                info.setText(switchPreference.toString());
                break;
            case 13:
                super.onInitializeAccessibilityNodeInfo(view, info);
                StretchableWidgetPreference stretchable = (StretchableWidgetPreference) target;
                String stateDesc;
                // g0 picks both the state string and the checked flag, so the two always agree.
                if (stretchable.g0) {
                    stateDesc = stretchable.a_2.getString(2131886498);
                } else {
                    stateDesc = stretchable.a_2.getString(2131886497);
                }
                info.setStateDescription(stateDesc);
                info.setCheckable(true);
                info.setChecked(stretchable.g0);
                break;
            case 14:
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setCheckable(true);
                CheckedTextView checkedTextView = (CheckedTextView) target;
                info.setChecked(checkedTextView.isChecked());
                String text = checkedTextView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    info.setText(text);
                }
                // The click action is offered only while the view is unchecked, so a checked view
                // gets no click action from this branch.
                if (!checkedTextView.isChecked()) {
                    info.addActionItem(AccessibilityActionCompat.CLICK_ACTION);
                }
                break;
            case 15:
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClickable(true);
                MenuItemState state = (MenuItemState) target;
                String title = null;
                // Title stays null when no item is attached, and TextUtils.isEmpty treats null as
                // empty, so no text is set in that case.
                if (state.item != null) {
                    title = state.item.title.toString();
                }
                if (!TextUtils.isEmpty(title)) {
                    info.setText(title);
                }
                // There are three outcomes: selectable and unchecked gets one description, checked
                // gets another, and unselectable and unchecked gets none.
                if (state.selectable && !state.checked) {
                    Resources res5 = view.getContext().getResources();
                    info.setStateDescription(res5.getString(2131886497));
                } else if (state.checked) {
                    Resources res6 = view.getContext().getResources();
                    info.setStateDescription(res6.getString(2131886498));
                }
                break;
            case 17:
                super.onInitializeAccessibilityNodeInfo(view, info);
                // 1048576 is the dismiss action, matched by the kind 17 branch of
                // performAccessibilityAction, which dismisses the controller.
                info.addFlags(1048576);
                info.node.setDismissable(true);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(view, info);
                break;
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event) {
        switch (kind) {
            case 16:
                // 32768 is the accessibility-focused event type; the focused child is stored on
                // the popup owner, and then the event is passed on as usual.
                if (event.getEventType() == 32768) {
                    PopupHelper helper = (PopupHelper) target;
                    helper.owner.lastHoveredView = view;
                }
                return super.onRequestSendAccessibilityEvent(group, view, event);
            default:
                return super.onRequestSendAccessibilityEvent(group, view, event);
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle args) {
        switch (kind) {
            case 7:
                ItemDelegateHolder holderDelegate = (ItemDelegateHolder) target;
                // Actions are forwarded to the held delegate, and super is skipped.
                return holderDelegate.delegate.performAccessibilityAction(view, action, args);
            case 9:
                // Super gets the first chance, so only actions it leaves unhandled reach the
                // paging logic below.
                if (super.performAccessibilityAction(view, action, args)) {
                    return true;
                }
                int count;
                int current = 0;
                GalleryPreference gallery = (GalleryPreference) target;
                switch (action) {
                    // Action 4096 (scroll forward) moves on one page and 8192 (scroll backward)
                    // back one. Both return true even at the ends or with no pager or adapter, so
                    // the action is always reported handled. With 5 pages on page 4, 4096 moves
                    // nothing and still returns true.
                    case 8192:
                        if (gallery.l0 != null && gallery.l0.getCurrentItem() > 0) {
                            b_2 pager2 = gallery.l0;
                            current = pager2.getCurrentItem();
                            pager2.b(current - 1);
                        }
                        return true;
                    case 4096:
                        if (gallery.l0 != null) {
                            if (gallery.l0.getAdapter() == null) {
                                return true;
                            }
                            count = gallery.l0.getAdapter().b();
                            if (count > 0 && gallery.l0.getCurrentItem() < count - 1) {
                                current = gallery.l0.getCurrentItem();
                                b_2 pager3 = gallery.l0;
                                pager3.b(current + 1);
                                return true;
                            }
                            return true;
                        }
                        return true;
                    default:
                        return false;
                }
            case 10:
                // Same paging rules as kind 9, reached through the card holder's gallery.
                if (super.performAccessibilityAction(view, action, args)) {
                    return true;
                }
                int count2;
                CardGalleryHolder cardHolder = (CardGalleryHolder) target;
                switch (action) {
                    case 8192:
                        if (cardHolder.gallery.l0 != null && cardHolder.gallery.l0.getCurrentItem() > 0) {
                            b_2 pager4 = cardHolder.gallery.l0;
                            pager4.b(cardHolder.gallery.l0.getCurrentItem() - 1);
                        }
                        return true;
                    case 4096:
                        if (cardHolder.gallery.l0 != null) {
                            if (cardHolder.gallery.l0.getAdapter() == null) {
                                return true;
                            }
                            count2 = cardHolder.gallery.l0.getAdapter().b();
                            if (count2 > 0 && cardHolder.gallery.l0.getCurrentItem() < count2 - 1) {
                                b_2 pager5 = cardHolder.gallery.l0;
                                pager5.b(cardHolder.gallery.l0.getCurrentItem() + 1);
                                return true;
                            }
                            return true;
                        }
                        return true;
                    default:
                        return false;
                }
            case 17:
                // Any action other than dismiss goes to super unchanged.
                if (action == 1048576) {
                    BottomSheetController controller = (BottomSheetController) target;
                    controller.dismiss();
                    return true;
                }
                return super.performAccessibilityAction(view, action, args);
            default:
                return super.performAccessibilityAction(view, action, args);
        }
    }
}
