/*
 * Dispatches a list-row click to one of five behaviours chosen by kind, casting target to the type
 * that kind expects. Kind 0 is a controller's dialog list. Kind 1 is a DropdownPopup. Kind 2 is a
 * DropdownTextView. Kind 3 is a grouped menu popup, which updates check states and may open a
 * sub-popup. Any other kind is a spinner popup. Each branch forwards the click to the listener its
 * target holds, and most then close their dialog or popup.
 */
package app.actionsheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import app.popup.AnimatedListPopup;
import app.popup.ListSpinnerPopup;
import app.popup.MenuItemClickCallback;
import app.popup.ListPopupPositioner;
import app.popup.PopupHelper;
import app.popup.PopupItemClickListener;
import app.popup.PopupStyles;
import app.ui.dropdown.DispatchRunnable;
import app.ui.dropdown.DropdownTextView;

import java.util.ArrayList;
import java.util.HashMap;

import listpopup.DropdownPopup;
import listpopup.ListPopup;

import menu.MenuItemModel;

import menuadapter.AdapterEntry;
import widget2.ItemAdapter;
import menuadapter.MenuGroupAdapter;
import menuadapter.SelectableEntry;

import miuix.animation.Folme;
import miuix.animation.FolmeStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;
import miuix.appcompat.widget.Spinner;
import miuix.view.HapticCompat;

import positioning.PositionParams;

import uiutils.DeviceUtils;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                // Clicks on disabled rows are ignored entirely, and the dialog stays open.
                if (view.isEnabled()) {
                    DialogController controller = (DialogController) this.target;
                    DialogInterface.OnClickListener listener = controller.buttonListener;
                    miuix.appcompat.app.p_2 dialog = controller.dialog;
                    // The row position is passed as the which argument, and the listener runs
                    // before the dialog is dismissed.
                    listener.onClick(dialog, position);
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                DropdownPopup popup = (DropdownPopup) this.target;
                // The selection is set first so the list reports the clicked row. performItemClick
                // then fires the list's own listener with the adapter's id for that row; it is
                // skipped when no listener is set.
                popup.listView.setSelection(position);
                AdapterView listView = popup.listView;
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                return;
            }
            case 2: {
                View selectedView = null;
                DropdownTextView textView = (DropdownTextView) this.target;
                Object item;
                // A negative position means no row was given. The dropdown's current selection is
                // used instead, or null when the popup is hidden.
                if (position < 0) {
                    ListPopup listPopup = textView.popup;
                    item = !listPopup.popupWindow.isShowing() ? null : listPopup.dropDownList.getSelectedItem();
                } else {
                    item = textView.getAdapter().getItem(position);
                }
                // The text is updated before any listener runs.
                DropdownTextView.updateText(textView, item);
                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                ListPopup popup = textView.popup;
                if (onItemClickListener != null) {
                    // With a view and a non-negative position, the caller's view is passed on.
                    // Otherwise view, position and id come from the dropdown's selection. When the
                    // popup is hidden they fall back to null, -1 and Long.MIN_VALUE, the
                    // AdapterView invalid position and row id.
                    if (view != null && position >= 0) {
                        selectedView = view;
                    } else {
                        if (popup.popupWindow.isShowing()) {
                            selectedView = popup.dropDownList.getSelectedView();
                        }
                        position = !popup.popupWindow.isShowing() ? -1 : popup.dropDownList.getSelectedItemPosition();
                        id = !popup.popupWindow.isShowing() ? Long.MIN_VALUE : popup.dropDownList.getSelectedItemId();
                    }
                    // The listener receives the dropdown list as its parent, not the parent passed
                    // to this method.
                    onItemClickListener.onItemClick(popup.dropDownList, selectedView, position, id);
                }
                // The popup is dismissed whether or not a listener exists.
                popup.dismiss();
                return;
            }
            case 3: {
                AnimatedListPopup popup = (AnimatedListPopup) this.target;
                ListAdapter listAdapter = popup.controller.adapter;
                BaseAdapter adapter;
                // Only a MenuGroupAdapter can hold sub-adapters. For any other adapter no check
                // states change, and the click goes to the menu-item callback below.
                if (listAdapter instanceof MenuGroupAdapter) {
                    HashMap subAdapters = ((MenuGroupAdapter) listAdapter).subAdapters;
                    int itemId = (int) id;
                    // The row id, narrowed to int, is both the sub-adapter key and the item id
                    // matched below. A null adapter here means the row has no submenu.
                    adapter = (BaseAdapter) subAdapters.get(itemId);
                    ListAdapter currentAdapter = popup.controller.adapter;
                    AdapterEntry entry;
                    if (currentAdapter instanceof ItemAdapter) {
                        entry = ((ItemAdapter) currentAdapter).getItemAt(position);
                    } else {
                        entry = null;
                    }
                    SelectableEntry selectable;
                    if (entry instanceof SelectableEntry) {
                        selectable = (SelectableEntry) entry;
                    } else {
                        selectable = null;
                    }
                    // Headers, and entries that are not a SelectableEntry, leave check states
                    // untouched.
                    if (selectable != null && !selectable.header) {
                        MenuGroupAdapter groupAdapter = (MenuGroupAdapter) popup.controller.adapter;
                        ArrayList entries = groupAdapter.entries;
                        // Linear search for the first entry whose itemId equals the clicked id. If
                        // none matches, clicked stays null and all state updates are skipped.
                        if (entries != null && entries.size() != 0) {
                            int index = 0;
                            AdapterEntry clicked;
                            while (true) {
                                if (index >= entries.size()) {
                                    clicked = null;
                                    break;
                                }
                                clicked = (AdapterEntry) entries.get(index);
                                if (clicked.itemId == itemId) {
                                    break;
                                }
                                index++;
                            }
                            if (clicked != null) {
                                MenuItemModel menuItem = clicked.menuItem;
                                if (menuItem != null) {
                                    Intent intent = menuItem.intent;
                                    int groupId = menuItem.groupId;
                                    // A group id stored as an int extra in the item's intent
                                    // overrides the item's own groupId.
                                    int group = intent != null ? intent.getIntExtra("miuix:hyperMenu:groupId", groupId) : groupId;
                                    ArrayList groupEntries = (ArrayList) groupAdapter.groupEntries.get(group);
                                    // a group that mixes checkable items with plain items or headers toggles each item on its own
                                    boolean mixedGroup;
                                    if (groupEntries != null) {
                                        // headers, plain items, checkable items
                                        int[] counts = {0, 0, 0};
                                        for (int i = 0; i < groupEntries.size(); i++) {
                                            AdapterEntry groupEntry = (AdapterEntry) groupEntries.get(i);
                                            if (groupEntry instanceof SelectableEntry) {
                                                SelectableEntry option = (SelectableEntry) groupEntry;
                                                MenuItemModel optionItem = option.menuItem;
                                                if (optionItem != null && optionItem.isVisible()) {
                                                    if (option.header) {
                                                        counts[0]++;
                                                    } else if (optionItem.isCheckable()) {
                                                        counts[2]++;
                                                    } else {
                                                        counts[1]++;
                                                    }
                                                }
                                            }
                                        }
                                        // Only visible SelectableEntry items are counted. Example:
                                        // a visible header plus one checkable item gives {1,0,1},
                                        // which is mixed. Three checkable items alone give
                                        // {0,0,3}, which is not mixed and is handled as single
                                        // choice below.
                                        mixedGroup = counts[0] > 0 && counts[2] > 0 || counts[1] > 0 && counts[2] > 0;
                                    } else {
                                        mixedGroup = false;
                                    }
                                    HashMap checkedStates = groupAdapter.checkedStates;
                                    // The state key is the item id when the adapter keys by id,
                                    // otherwise the adapter position.
                                    if (mixedGroup && menuItem.isCheckable()) {
                                        int key;
                                        if (groupAdapter.keyById) {
                                            key = itemId;
                                        } else {
                                            key = position;
                                        }
                                        Boolean current = (Boolean) checkedStates.get(key);
                                        if (!(clicked instanceof SelectableEntry) || !((SelectableEntry) clicked).header) {
                                            // With no stored state, the toggle starts from the
                                            // menu item's own checked flag. Example: an unchecked
                                            // item with no entry stores true, then
                                            // setChecked(true) brings the item in line.
                                            checkedStates.put(key, current != null ? !current.booleanValue() : !menuItem.isChecked());
                                            boolean checked = Boolean.TRUE.equals(checkedStates.get(key));
                                            if (menuItem.isChecked() != checked) {
                                                menuItem.setChecked(checked);
                                            }
                                        }
                                    }
                                    int selectedIndex;
                                    // A non-mixed group acts as single choice. Each checkable
                                    // non-header option gets state 3 if its id is the clicked id
                                    // and 2 otherwise, and its menu item's checked flag is synced
                                    // from the option.
                                    if (groupEntries != null && !mixedGroup) {
                                        boolean keyById = groupAdapter.keyById;
                                        selectedIndex = -1;
                                        for (int i = 0; i < groupEntries.size(); i++) {
                                            AdapterEntry groupEntry = (AdapterEntry) groupEntries.get(i);
                                            if (groupEntry instanceof SelectableEntry) {
                                                SelectableEntry option = (SelectableEntry) groupEntry;
                                                MenuItemModel optionItem = option.menuItem;
                                                int optionId = option.itemId;
                                                if (optionId == itemId) {
                                                    // selectedIndex ends as the last group index that
                                                    // carries the clicked id, or stays -1.
                                                    selectedIndex = i;
                                                }
                                                if (optionItem != null) {
                                                    if (optionItem.isCheckable() && !option.header) {
                                                        option.checkState = optionId == itemId ? 3 : 2;
                                                        optionItem.setChecked(option.isChecked());
                                                    }
                                                    // With id keys, each option's menu-item id maps to
                                                    // true only when it equals the clicked id.
                                                    if (keyById) {
                                                        int optionItemId = optionItem.itemId;
                                                        checkedStates.put(optionItemId, optionItemId == itemId);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        selectedIndex = -1;
                                    }
                                    // Position keys take the group to occupy consecutive adapter
                                    // positions with the clicked row at selectedIndex. Example: 4
                                    // entries, a click at position 7 and selectedIndex 2 give
                                    // positions 5 to 8, and only 7 is stored as true.
                                    if (!mixedGroup && selectedIndex != -1 && groupEntries != null && !groupAdapter.keyById) {
                                        int size = groupEntries.size();
                                        int first = position - selectedIndex;
                                        int last = size + position - selectedIndex - 1;
                                        for (int p = first; p >= first && p <= last; p++) {
                                            checkedStates.put(p, p == first + selectedIndex);
                                        }
                                    }
                                    // Triggers a redraw so the rows show the new check states.
                                    groupAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    adapter = null;
                }
                // Nothing below runs while a sub-popup holder already exists.
                if (popup.animHolder == null) {
                    if (adapter != null) {
                        // Opening a submenu: the main popup scales down to 0.95, and the view
                        // found by the resource id fades in.
                        popup.helper = new ListPopupPositioner();
                        PopupHelper controller = popup.controller;
                        View popupView = controller.popupView;
                        View maskView = popupView.findViewById(2131362346);
                        FolmeStyle style = Folme.use(popupView).state();
                        Object[] scaleArgs = new Object[5];
                        scaleArgs[0] = ViewProperty.SCALE_X;
                        scaleArgs[1] = 0.95F;
                        scaleArgs[2] = ViewProperty.SCALE_Y;
                        scaleArgs[3] = 0.95F;
                        // The config element ends the scale arguments and is reused for the fade.
                        AnimConfig config = (AnimConfig) (scaleArgs[4] = PopupStyles.scaleConfig);
                        style.to(scaleArgs);
                        Folme.use(maskView).state().to(ViewProperty.AUTO_ALPHA, Float.valueOf(1.0F), config);
                        PositionParams params = popup.positionParams.clone();
                        // The anchor is the clicked row's rect shifted by the window rect's left
                        // and top. For example, a row top of 200 with a window top of 80 gives
                        // 280. The window bounds copy the window rect.
                        DeviceUtils.getViewRect(view, params.anchorBounds);
                        Rect anchor = params.anchorBounds;
                        Rect offset = popup.windowRect;
                        anchor.left += offset.left;
                        anchor.right += offset.left;
                        anchor.top += offset.top;
                        anchor.bottom += offset.top;
                        params.windowBounds.set(offset.left, offset.top, offset.right, offset.bottom);
                        (popup.animHolder = new PopupHelper(popup, popup.context, adapter, popup.helper, params)).ensureView();
                        // ensureView builds the helper's view first. Then its selectedPosition is
                        // set to the main popup view's width, and it is shown at the clicked row
                        // within the root view.
                        int width = controller.popupView.getWidth();
                        PopupHelper subPopup = popup.animHolder;
                        subPopup.selectedPosition = width;
                        subPopup.showPopup(view, popup.rootView, popup.windowRect, true);
                        View mainView = controller.popupView;
                        if (mainView != null) {
                            // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, so the main
                            // popup and its rows are hidden from accessibility.
                            mainView.setImportantForAccessibility(4);
                        }
                        // A string resource is announced on the main popup view when that view
                        // exists.
                        String announcement = popup.context.getResources().getString(2131886498);
                        View currentView = popup.controller.popupView;
                        if (currentView != null) {
                            currentView.announceForAccessibility(announcement);
                        }
                        // Clicks in the sub-popup come back through a PopupItemClickListener built
                        // from this handler and the sub-adapter.
                        popup.animHolder.itemClickListener = new PopupItemClickListener(this, adapter);
                    } else {
                        PopupHelper controller = popup.controller;
                        Adapter items;
                        MenuItem item;
                        // Without a sub-adapter, the row's item is read as a MenuItem from the
                        // controller's adapter, or null when either is missing. It is then handed
                        // to the menu-item callback.
                        if (controller != null && (items = controller.adapter) != null) {
                            item = (MenuItem) items.getItem(position);
                        } else {
                            item = null;
                        }
                        MenuItemClickCallback callback = popup.menuItemClickCallback;
                        if (callback != null) {
                            callback.onMenuItemClick(item);
                        }
                        // The popup stays open for a null or disabled item, when it is already
                        // hidden, or when keepShowing is set.
                        if (item != null && item.isEnabled() && popup.isShowing() && !popup.keepShowing) {
                            popup.dismiss();
                        }
                    }
                    // Runs after either branch, but only when no sub-popup existed at entry. The
                    // root view's child with the resource id gets a new click listener built with
                    // this handler.
                    popup.rootView.findViewById(2131362346)
                            .setOnClickListener(new com.google.android.material.datepicker.n_2(16, this));
                }
                return;
            }
            default: {
                ListSpinnerPopup spinnerPopup = (ListSpinnerPopup) this.target;
                // The selection is set before the spinner's own listener fires, and the popup
                // closes after that.
                spinnerPopup.spinner.setSelection(position);
                Spinner spinner = spinnerPopup.spinner;
                HapticCompat.d(spinner, miuix.view.g_2.A, miuix.view.g_2.k);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, ((Adapter) spinnerPopup.adapter).getItemId(position));
                }
                spinnerPopup.closePopup();
                // A DispatchRunnable built with this handler is posted 60 ms after the popup
                // closes.
                spinner.postDelayed(new DispatchRunnable(12, this), 60L);
                // The popup's own listener runs last, with the original parent, view, position and
                // id.
                AdapterView.OnItemClickListener listener = spinnerPopup.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                return;
            }
        }
    }
}
