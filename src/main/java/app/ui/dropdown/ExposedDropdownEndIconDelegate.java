/*
 * Drives the end icon and dropdown of an exposed dropdown menu built on an AutoCompleteTextView.
 * setUp must run before setEditText, onEndIconClick or any toggle, because those use the
 * accessibility manager and animators it creates. setEditText binds the field, and tearDown
 * removes its touch and dismiss listeners. toggleDropdown flips dropdownShowing and shows or
 * dismisses the popup, while pendingToggle and lastTouchTime let a toggle that follows another
 * within 300 ms be swallowed. Accessibility hooks announce a non-editable field as a Spinner and
 * toggle on click events.
 */
package app.ui.dropdown;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import app.compat.ViewLayoutCompat;
import app.compat.AnimationUpdateListener;
import app.compat.AnimatorCallbackAdapter;
import accessibility.NodeInfoWrapper;
import animation.Interpolators;
import drawer.DrawerController;
import app.credential2.IntentUtils;
import app.event.AppUtils;
import app.sheet.SheetTouchListener;

public final class ExposedDropdownEndIconDelegate extends EndIconBehavior {
    public AutoCompleteTextView autoCompleteTextView;
    public ValueAnimator openAnimator;
    public ValueAnimator closeAnimator;
    public boolean dropdownShowing;
    public AccessibilityManager accessibilityManager;
    public boolean dropdownEnabled;
    public final int openDuration;
    public final int closeDuration;
    public final TimeInterpolator interpolator;
    public final com.google.android.material.datepicker.n_2 clickListener = new com.google.android.material.datepicker.n_2(7, this);
    public final EventDispatcher focusChangeListener = new EventDispatcher(1, this);
    public final DrawerController accessibilityDelegate = new DrawerController(16, this);
    /**
     * Starts at Long.MAX_VALUE, so the first toggleDropdown sees a negative elapsed time and
     * clears pendingToggle.
     */
    public long lastTouchTime = Long.MAX_VALUE;
    /**
     * When true, the next toggleDropdown inside the 300 ms window is skipped and clears it. It is
     * set by onAccessibilityEvent and by the posted sync in DispatchRunnable kind 0.
     */
    public boolean pendingToggle;

    public ExposedDropdownEndIconDelegate(EndIconController rootView) {
        super(rootView);
        // Both durations read the same theme attribute, with 67 and 50 passed as the defaults.
        this.openDuration = AppUtils.resolveIntAttribute(rootView.getContext(), 2130969993, 67);
        this.closeDuration = AppUtils.resolveIntAttribute(rootView.getContext(), 2130969993, 50);
        this.interpolator = AppUtils.resolveMotionEasing(rootView.getContext(), 2130970002, Interpolators.DEFAULT);
    }

    @Override
    public final boolean isEndIconModeSupported(int endIconMode) {
        // Accepts every end icon mode except 0.
        return endIconMode != 0;
    }

    @Override
    public final int getIconDrawableResId() {
        return 2131231966;
    }

    @Override
    public final int getHintResId() {
        return 2131886357;
    }

    @Override
    public final void onEndIconClick() {
        // With touch exploration on, a field of the input type IntentUtils checks for, and the end
        // icon not focused, the dropdown is dismissed first. The posted DispatchRunnable then
        // syncs dropdownShowing with the popup once queued work has run.
        if (accessibilityManager.isTouchExplorationEnabled()
                && IntentUtils.hasInputType(autoCompleteTextView)
                && !endIconView.hasFocus()) {
            autoCompleteTextView.dismissDropDown();
        }
        autoCompleteTextView.post(new DispatchRunnable(0, this));
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public final DrawerController getAccessibilityDelegate() {
        return accessibilityDelegate;
    }

    @Override
    public final boolean isDropdownEnabled() {
        return dropdownEnabled;
    }

    @Override
    public final boolean isDropdownShowing() {
        return dropdownShowing;
    }

    public final void setPopupShowing(boolean showing) {
        // Only a change of value touches the animators; a change cancels openAnimator and starts
        // closeAnimator.
        if (dropdownShowing != showing) {
            dropdownShowing = showing;
            openAnimator.cancel();
            closeAnimator.start();
        }
    }

    @Override
    public final void setEditText(EditText editText) {
        // Rejects null and every field that is not an AutoCompleteTextView.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }
        autoCompleteTextView = (AutoCompleteTextView) editText;
        autoCompleteTextView.setOnTouchListener(new SheetTouchListener(2, this));
        autoCompleteTextView.setOnDismissListener(new ChannelInnerListenerAidl(this));
        autoCompleteTextView.setThreshold(0);
        TextInputLayout inputLayout = textInputLayout;
        inputLayout.setErrorIconDrawable(null);
        // When the field takes no typed input and touch exploration is on, the end icon gets
        // importance 2, IMPORTANT_FOR_ACCESSIBILITY_NO, leaving the field as the accessible
        // control.
        if (!IntentUtils.hasInputType(editText)
                && accessibilityManager.isTouchExplorationEnabled()) {
            WeakHashMap viewMap = ViewLayoutCompat.viewMap;
            endIconView.setImportantForAccessibility(2);
        }
        inputLayout.setEndIconVisible(true);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(NodeInfoWrapper nodeInfoCompat) {
        // A field without typed input is announced as a Spinner, and a hint the node is showing as
        // its text is cleared.
        if (!IntentUtils.hasInputType(autoCompleteTextView)) {
            nodeInfoCompat.setClassName(Spinner.class.getName());
        }
        AccessibilityNodeInfo nodeInfo = nodeInfoCompat.info;
        if (nodeInfo.isShowingHintText()) {
            nodeInfo.setHintText(null);
        }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        if (!accessibilityManager.isEnabled() || IntentUtils.hasInputType(autoCompleteTextView)) {
            return;
        }
        // Types 32768 and 8 are accessibility focus and view focus. They count only when
        // dropdownShowing says open while the popup is actually closed.
        boolean isClickEvent = (event.getEventType() == 32768 || event.getEventType() == 8)
                && dropdownShowing && !autoCompleteTextView.isPopupShowing();
        // A click, type 1, or such a focus event toggles the dropdown. It then sets pendingToggle
        // and the time, so another toggleDropdown within 300 ms is skipped.
        if (event.getEventType() == 1 || isClickEvent) {
            toggleDropdown();
            pendingToggle = true;
            lastTouchTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void setUp() {
        // Open animates 0 to 1 and close 1 to 0 with the same interpolator; only closeAnimator
        // gets the extra AnimatorCallbackAdapter listener.
        ValueAnimator openAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator interpolator = this.interpolator;
        openAnimator.setInterpolator(interpolator);
        openAnimator.setDuration(openDuration);
        openAnimator.addUpdateListener(new AnimationUpdateListener(this));
        this.openAnimator = openAnimator;
        ValueAnimator closeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        closeAnimator.setInterpolator(interpolator);
        closeAnimator.setDuration(closeDuration);
        closeAnimator.addUpdateListener(new AnimationUpdateListener(this));
        this.closeAnimator = closeAnimator;
        closeAnimator.addListener(new AnimatorCallbackAdapter(5, this));
        // Fetched here, so setEditText and the click and event handlers fail if setUp has not run.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final void tearDown() {
        // Does nothing if no field was ever bound.
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            autoCompleteTextView.setOnDismissListener(null);
        }
    }

    public final void toggleDropdown() {
        if (autoCompleteTextView == null) {
            return;
        }
        // Worked example: with pendingToggle true and lastTouchTime 200 ms ago, the call only
        // clears the flag. At 400 ms, or with a negative gap such as the initial Long.MAX_VALUE,
        // the flag is cleared first and the dropdown toggles.
        long elapsed = System.currentTimeMillis() - lastTouchTime;
        if (elapsed < 0 || elapsed > 300) {
            pendingToggle = false;
        }
        if (pendingToggle) {
            pendingToggle = false;
            return;
        }
        boolean showing = !dropdownShowing;
        setPopupShowing(showing);
        // Follows dropdownShowing as updated by setPopupShowing, requesting focus before opening,
        // or dismissing otherwise.
        if (dropdownShowing) {
            autoCompleteTextView.requestFocus();
            autoCompleteTextView.showDropDown();
        } else {
            autoCompleteTextView.dismissDropDown();
        }
    }
}
