/*
 * Runs one of many deferred UI and housekeeping actions, chosen by the kind code given at
 * construction and applied to the target object. The target is cast to the type that kind expects.
 * Callers create an instance and post or schedule it, and run keeps no state beyond its two final
 * fields. The branches reach into public fields of their targets: widgets, click guards, a
 * keychain service binding, log file compression and a bottom sheet entrance animation. If a kind
 * is paired with a target of the wrong type, run throws ClassCastException when it executes, not
 * at construction.
 */
package app.ui.dropdown;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.view.CustomStateEditText;
import com.miui.passwords.ui.view.DrawerDialogSpringBackRecyclerView;
import com.miui.passwords.ui.view.HoldEntranceCardsNormalSizePreference;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.FolmeStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;
import miuix.appcompat.widget.Spinner;
import miuix.bottomsheet.BottomSheetBehavior;
import miuix.popupwidget.internal.widget.ArrowPopupView;

import app.autofill3.AutofillAddPasswordDialog;
import content.ColorResolver;
import app.popup.AnimatedListPopup;
import app.popup.PopupDialog;
import app.actionsheet.ItemClickHandler;
import app.keybox.KeyBoxServiceManager;
import app.util.log.Logger2;
import app.bottomsheet.BottomSheetController;
import app.bottomsheet.BottomSheetTask;
import app.bottomsheet.BottomSheetTransitionListener;
import app.wifi.ListCallback;
import device.DeviceUtils;
import widget.cardgroup.CardGroupAdapter;
import state.ClickGuard;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; 17 and any value without its own case both remove the owning
     * sheet of a BottomSheetTask target.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; nothing checks its type until run casts it.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Posted by ExposedDropdownEndIconDelegate.onEndIconClick, so it runs after queued UI
            // work. It copies the popup's real visibility into the delegate and sets pendingToggle
            // to match. While the popup is open, a toggleDropdown arriving within 300 ms of
            // lastTouchTime is then swallowed.
            case 0: {
                ExposedDropdownEndIconDelegate self = (ExposedDropdownEndIconDelegate) target;
                boolean showing = self.autoCompleteTextView.isPopupShowing();
                self.setPopupShowing(showing);
                self.pendingToggle = showing;
                return;
            }
            case 1:
                ((TextInputLayout) target).d.requestLayout();
                return;
            case 2: {
                int i = ArrowPopupView.S;
                ((ArrowPopupView) target).a();
                return;
            }
            // Opens the soft keyboard for the dialog's label field, using the input method service
            // looked up from the application context.
            case 3: {
                AutofillAddPasswordDialog self = (AutofillAddPasswordDialog) target;
                InputMethodManager imm = ColorResolver.getSystemService(PasswordsApp.appContext, InputMethodManager.class);
                imm.showSoftInput(self.labelEdit, 0);
                return;
            }
            // A RecyclerView without an item animator is left alone; otherwise f() is called on
            // its animator.
            case 4: {
                RecyclerView.ItemAnimator animator = ((RecyclerView) target).getItemAnimator();
                if (animator != null) {
                    animator.f();
                }
                return;
            }
            case 5:
                ((AnimatedVectorDrawable) target).stop();
                return;
            // Copies the current hint into hintText before applyHint, so applyHint sees the hint
            // as it stands when this runs.
            case 6: {
                int noSize = CustomStateEditText.TEXT_SIZE_NO_SET;
                CustomStateEditText editText = (CustomStateEditText) target;
                editText.hintText = editText.getHint();
                editText.applyHint();
                return;
            }
            case 7: {
                ((CardGroupAdapter) target).updatePositionStates();
                return;
            }
            // Cases 8 and 9 end a click guard window: clearing clickInProgress lets the next click
            // through.
            case 8:
                ((HoldEntranceCardsNormalSizePreference) target).clickInProgress = false;
                return;
            case 9:
                ((ClickGuard) target).clickInProgress = false;
                return;
            case 10: {
                AnimatedListPopup self = (AnimatedListPopup) target;
                // Sends event type 8, AccessibilityEvent.TYPE_VIEW_FOCUSED, from the anchor view
                // the popup holds.
                self.pendingAnchor.sendAccessibilityEvent(8);
                return;
            }
            case 11:
                Spinner.a((Spinner) target);
                return;
            // The handler's own target field must hold a PopupDialog; the cast fails for anything
            // else.
            case 12:
                ((PopupDialog) ((ItemClickHandler) target).target).dismiss();
                return;
            case 13: {
                KeyBoxServiceManager self = (KeyBoxServiceManager) target;
                // Unbinds only when a service exists, the binding is still marked active and
                // activeCalls is zero. Otherwise the run does nothing, so a late or repeated run
                // neither unbinds twice nor unbinds while a call is counted.
                if (self.service == null || !self.bound || self.activeCalls.get() != 0) {
                    return;
                }
                Logger2.log(4, null, "KeyBoxServiceManager", "unbind keychain service");
                // unbindService needs the same ServiceConnection object used when binding, and
                // here the manager itself is passed.
                self.context.unbindService(self);
                // Cleared so the bound check above stops any later run from unbinding again.
                self.bound = false;
                return;
            }
            // Zips one log text file and removes the text file on success. An empty file is
            // deleted without producing an archive and returns at once. Every failure path drops
            // through to the final failure log and leaves the source in place, including a ZIP of
            // the same name that exists and cannot be deleted.
            case 14: {
                File sourceFile = (File) target;
                if (!sourceFile.exists()) {
                    Log.w("BufferedLogPersister", "Compress skipped: File not exist - " + sourceFile.getName());
                    return;
                }
                Log.d("BufferedLogPersister", "Start compressing file: " + sourceFile.getName());
                File targetDir = sourceFile.getParentFile();
                if (!sourceFile.exists()) {
                    Log.e("LogZipCompressor", "Compress failed: Source file not exist, path=" + sourceFile.getAbsolutePath());
                } else if (sourceFile.length() == 0L) {
                    Log.w("LogZipCompressor", "Compress skipped: Source file is empty, name=" + sourceFile.getName());
                    sourceFile.delete();
                    return;
                } else if (!targetDir.exists() && !targetDir.mkdirs()) {
                    Log.e("LogZipCompressor", "Compress failed: Target dir create failed, path=" + targetDir.getAbsolutePath());
                } else {
                    // The archive is written into the source's own directory; for example
                    // app.log.txt becomes app.log.zip, while the entry inside keeps the text
                    // file's name.
                    String zipName = sourceFile.getName().replace(".log.txt", ".log.zip");
                    File targetZipFile = new File(targetDir, zipName);
                    // An older archive of the same name is removed first; if it cannot be, nothing
                    // is written.
                    if (targetZipFile.exists() && !targetZipFile.delete()) {
                        Log.w("LogZipCompressor", "Compress warning: Duplicate ZIP exists, cannot overwrite, name=" + targetZipFile.getName());
                    } else {
                        // The source text file is replaced by the archive only once it was written completely.
                        try {
                            // Try-with-resources closes the ZIP stream, which finishes the
                            // archive, before the source is deleted below.
                            try (FileInputStream fis = new FileInputStream(sourceFile);
                                 BufferedInputStream bis = new BufferedInputStream(fis, 32768);
                                 FileOutputStream fos = new FileOutputStream(targetZipFile);
                                 ZipOutputStream zos = new ZipOutputStream(fos)) {
                                zos.putNextEntry(new ZipEntry(sourceFile.getName()));
                                // Copies in 32 KB chunks until read returns -1 at end of file;
                                // only the bytes actually read are written.
                                byte[] buffer = new byte[32768];
                                while (true) {
                                    int read = bis.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    zos.write(buffer, 0, read);
                                }
                                zos.closeEntry();
                            }
                            if (sourceFile.delete()) {
                                // The reported size is whole kilobytes by integer division, so a
                                // 1500-byte archive logs as 1KB.
                                Log.d("LogZipCompressor", "Compress success: Delete source TXT, name="
                                        + sourceFile.getName() + ", ZIP size=" + targetZipFile.length() / 1024L + "KB");
                                return;
                            }
                            Log.w("LogZipCompressor", "Compress success but delete source TXT failed, name=" + sourceFile.getName());
                            return;
                        } catch (IOException e) {
                            // A partly written archive is deleted so only the intact text file
                            // remains.
                            Log.e("LogZipCompressor", "Compress exception: " + e.getMessage(), e);
                            if (targetZipFile.exists() && targetZipFile.delete()) {
                                Log.d("LogZipCompressor", "Compress failed: Delete invalid ZIP, name=" + targetZipFile.getName());
                            }
                            Log.e("LogZipCompressor", "Compress failed: Keep source TXT, name=" + sourceFile.getName());
                        }
                    }
                }
                // Reached by every failure branch above that does not return.
                Log.e("BufferedLogPersister", "Compress failed: " + sourceFile.getName());
                return;
            }
            // Delivers an empty, immutable list to the Wi-Fi callback.
            case 15: {
                List list = Collections.emptyList();
                ((ListCallback) target).onWifiReceived(list);
                return;
            }
            // Starts a bottom sheet entrance animation only when K0 is false and the weak
            // references in P and O_3 still resolve to the parent layout and the sheet view.
            // Otherwise nothing animates and the drag handle is not faded in. doAfterAnim, a kind
            // 0 BottomSheetTask for this controller, is handed to the transition listener.
            case 16: {
                BottomSheetController controller = (BottomSheetController) target;
                BottomSheetBehavior behavior = controller.sheetBehavior;
                BottomSheetTask doAfterAnim = new BottomSheetTask(controller, 0);
                boolean anim;
                Reference parentRef;
                View parent;
                Reference childRef;
                View child;
                if (!behavior.K0 && (parentRef = behavior.P) != null && (parent = (CoordinatorLayout) parentRef.get()) != null
                        && (childRef = behavior.O_3) != null && (child = (View) childRef.get()) != null) {
                    // With a0 equal to 0, the sheet springs from a full parent height below to
                    // translation 0. The AnimConfig is built once and reused. Its previous
                    // listener is removed first, so only the newest listener carries the
                    // after-animation task.
                    if (behavior.a0 == 0) {
                        if (behavior.y0 == null) {
                            behavior.y0 = new AnimConfig().setEase(FolmeEase.spring(0.9F, 0.38F));
                        }
                        if (behavior.A0 != null) {
                            behavior.y0.removeListeners(behavior.A0);
                        }
                        behavior.A0 = new BottomSheetTransitionListener(behavior, doAfterAnim, child, 0);
                        behavior.y0.addListeners(behavior.A0);
                        AnimState toState = new AnimState().add(ViewProperty.TRANSLATION_Y, 0.0);
                        FolmeStyle style = Folme.useAt(child).state();
                        behavior.z0 = style.setTo(ViewProperty.TRANSLATION_Y, parent.getHeight()).to(toState, behavior.y0);
                    } else {
                        // For any other a0 value, N(child) runs first and the spring uses its own
                        // config and listener, replaced the same way as above.
                        behavior.N(child);
                        if (behavior.B0 == null) {
                            behavior.B0 = new AnimConfig().setEase(FolmeEase.spring(0.88F, 0.38F));
                        }
                        if (behavior.D0 != null) {
                            behavior.B0.removeListeners(behavior.D0);
                        }
                        behavior.D0 = new BottomSheetTransitionListener(behavior, doAfterAnim, 1);
                        behavior.B0.addListeners(behavior.D0);
                        float halfParentHeight = parent.getHeight() / 2.0F;
                        // Half the child height plus half the parent height: an 800 px sheet in a
                        // 2000 px parent starts 400 + 1000 = 1400 px down, which puts a centred
                        // sheet's top at the parent's bottom edge.
                        int startY = (int) (child.getHeight() / 2.0F + halfParentHeight);
                        AnimState toState = new AnimState().add(ViewProperty.TRANSLATION_Y, 0.0);
                        FolmeStyle style = Folme.useAt(child).state();
                        behavior.C0 = style.setTo(ViewProperty.TRANSLATION_Y, startY).to(toState, behavior.B0);
                    }
                    anim = true;
                } else {
                    anim = false;
                }
                // Fades in only when an animation started and the handle is shown. The alpha goes
                // from 0 to 0.6 in dark mode or 0.3 otherwise, over 300 ms, slowing toward the
                // end.
                if (anim && controller.dragHandleVisible) {
                    View dragHandle = controller.dragHandle;
                    boolean isDark = DeviceUtils.isDarkMode(dragHandle.getContext());
                    ObjectAnimator animator = ObjectAnimator.ofFloat(dragHandle, "alpha", new float[]{0.0f, isDark ? 0.6f : 0.3f});
                    animator.setInterpolator(new DecelerateInterpolator(1.5f));
                    animator.setDuration(300);
                    animator.start();
                }
                return;
            }
            // Kind 17 and every kind without its own case remove the owner's sheet, so any new
            // kind needs its own case above default.
            case 17:
                ((BottomSheetTask) target).owner.removeSheet();
                return;
            default:
                ((BottomSheetTask) target).owner.removeSheet();
                return;
        }
    }
}
