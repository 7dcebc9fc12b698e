/*
 * Runnable that does one of four unrelated jobs, chosen by an integer mode; the target is cast to
 * the type that job expects, and the boolean acts as its switch. Mode 0 reloads shared
 * configuration and rechecks security state. Mode 1 sends a stored page-end tracking event. Mode 2
 * starts an upload task and arms the periodic upload timers. Any other mode drives a NumberPicker
 * and reposts itself. Each cast happens outside any try block, so a target that does not match the
 * mode makes run() throw ClassCastException.
 */
package app.migration;

import android.content.Context;
import android.text.TextUtils;

import app.cloudrequest.TaskRunnable;
import app.cloudrequest.UploadHandler;
import app.config.HttpUtil;
import app.feature.AppPrefs;
import app.feature.TaskExecutor;
import app.helper.ComponentHelper;
import app.misc.support.StatusListener;

import onetrack.OneTrackConfig;

import miuix.pickerwidget.widget.NumberPicker;

import org.json.JSONObject;

import passwords.ProviderUtils;

import security2.SecurityAnalyzer;

import settings.ConfigHolder;

public final class DeferredTask implements Runnable {
    // Selects which task run() performs
    public final int mode;
    /**
     * Context for mode 0, ComponentHelper for mode 1, UploadHandler for mode 2, and NumberPicker
     * for any other mode.
     */
    public final Object target;

    /**
     * Modes 0 and 2 act only when this is true. Mode 1 writes it as the event's app_end value, and
     * the picker mode passes it to the picker. It stays false when built with the picker
     * constructor.
     */
    public boolean flag;

    public DeferredTask(int mode, Object target, boolean z) {
        this.mode = mode;
        this.target = target;
        flag = z;
    }

    public DeferredTask(Context context, boolean z) {
        mode = 0;
        this.flag = z;
        target = context;
    }

    /**
     * Sets mode 3, which has no case of its own, so run() goes to the default branch.
     */
    public DeferredTask(NumberPicker picker) {
        mode = 3;
        target = picker;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (this.flag) {
                    ConfigHolder.INSTANCE.reload();
                    SecurityAnalyzer.getInstance((Context) target).updateAllUnchecked((Context) target);
                    break;
                }
                break;

            case 1: {
                ComponentHelper componentHelper = (ComponentHelper) target;
                try {
                    boolean isTrackDisabled = ComponentHelper.isTrackDisabled();
                    // When tracking is disabled or auto-tracking is off, nothing is sent and the
                    // stored event is kept.
                    if (!isTrackDisabled) {
                        boolean autoTrack = ((OneTrackConfig) componentHelper.tertiary).autoTrackActivityAction;
                        if (!autoTrack) {
                            AppPrefs.log("BaseOneTrackImp", "config.autoTrackActivityAction is false, ignore onetrack_pa pause event");
                        } else {
                            String str = AppPrefs.getString("page_end");
                            if (!TextUtils.isEmpty(str)) {
                                JSONObject jSONObject = new JSONObject(str);
                                // Overwrites app_end inside the stored "B" object. A stored string
                                // that is not valid JSON, or that has no "B" object, throws and is
                                // handled by the catch below.
                                JSONObject jSONObjectPut = jSONObject.optJSONObject("B").put("app_end", this.flag);
                                StatusListener statusListener = (StatusListener) componentHelper.primary;
                                statusListener.onResult("onetrack_pa", jSONObject.put("B", jSONObjectPut).toString());
                                if (AppPrefs.debugEnabled) {
                                    AppPrefs.log("BaseOneTrackImp", "trackPageEndAuto");
                                }
                                // The stored event is cleared only after a successful send. A
                                // failed attempt leaves it for a later run, and an event that was
                                // sent is not sent twice.
                                AppPrefs.putString("page_end", "");
                            }
                        }
                    }
                } catch (Exception e) {
                    ProviderUtils.reportError(e, new StringBuilder("trackPageEndAuto error:"), "BaseOneTrackImp");
                    break;
                }
            }
            break;

            case 2: {
                UploadHandler uploadHandler = (UploadHandler) target;
                // Throws NullPointerException here if the target is null, before anything is
                // queued.
                uploadHandler.getClass();
                TaskExecutor.execute(new TaskRunnable(2, uploadHandler));
                try {
                    if (this.flag) {
                        for (int type : new int[]{0, 1, 2}) {
                            int uploadInterval = HttpUtil.getUploadInterval(type);
                            // Skips any type that already has a pending message, so repeated runs
                            // do not stack timers. Each type is given its own interval.
                            if (!uploadHandler.hasMessages(type)) {
                                uploadHandler.sendEmptyMessageDelayed(type, uploadInterval);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppPrefs.log("UploadTimer", "netReceiver error: " + e);
                }
                break;
            }

            default: {
                NumberPicker numberPicker = (NumberPicker) target;
                numberPicker.a(this.flag);
                // Reposts this same instance after a delay read from the picker, so it repeats
                // until the callback is removed from the picker's queue.
                numberPicker.postDelayed(this, numberPicker.y);
                break;
            }
        }
    }
}
