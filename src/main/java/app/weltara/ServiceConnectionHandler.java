/*
 * ServiceConnection whose kind decides what happens to the connected binder. Kind 0 forwards the
 * binder to a WeltaraServiceManager's setService, and on disconnect calls its onBinderDied. Kinds
 * 2 to 8 and the default case offer the binder to a helper's LinkedBlockingQueue with a one-second
 * timeout, where another thread can take it, and log failures under a helper-specific tag. Kind 1
 * reads the service out of a ContinuityAuthBinder. On disconnect, kinds 6 and 7 clear an
 * OppoDeviceIdHelper's service field, and the other kinds change nothing.
 */
package app.weltara;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.feature.AppPrefs;
import asus.AsusDeviceIdHelper;
import com.miui.passwords.credential.service.ContinuityAuthService;
import com.xiaomi.continuity.weltara.utils.Log;
import deviceid.DeviceIdServiceHelper;
import honor.HonorDeviceIdHelper;
import huawei.HuaweiDeviceIdHelper;
import oppo.OppoDeviceIdHelper;
import secureservice.PwdLeakManager;
import security.continuity.ContinuityAuthBinder;
import zte.ZteDeviceIdHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ServiceConnectionHandler implements ServiceConnection {
    /**
     * Must match the type of target, because each case casts target to a fixed class and a wrong
     * pairing throws ClassCastException inside the callback.
     */
    public final int kind;
    public final Object target;

    public ServiceConnectionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            case 0: {
                WeltaraServiceManager weltaraServiceManager = (WeltaraServiceManager) this.target;
                Log.d(weltaraServiceManager.tag, "onServiceConnected()");
                weltaraServiceManager.setService(iBinder);
                return;
            }
            case 1: {
                // The cast needs the bound service to return a ContinuityAuthBinder object itself;
                // a remote proxy binder would throw ClassCastException.
                ContinuityAuthService service = ((ContinuityAuthBinder) iBinder).service;
                return;
            }
            case 2:
                // The timed offer waits up to one second for space and returns false, not an
                // exception, when time runs out, so a full queue drops the binder without logging.
                try {
                    ((LinkedBlockingQueue) ((AsusDeviceIdHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    // Catches InterruptedException from the timed offer, and the
                    // NullPointerException a null binder causes in LinkedBlockingQueue, logging
                    // only the message.
                    AppPrefs.log("ASUSDeviceIDHelper", e.getMessage());
                }
                return;
            case 3:
                try {
                    ((LinkedBlockingQueue) ((HuaweiDeviceIdHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    AppPrefs.log("HWDeviceIDHelper", e.getMessage());
                }
                return;
            case 4:
                // This is the one queue case that skips a null binder before offering, because
                // LinkedBlockingQueue rejects null elements.
                if (iBinder != null) {
                    try {
                        ((LinkedBlockingQueue) ((HonorDeviceIdHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        android.util.Log.d("HonorDeviceIDHelper", "onServiceConnected get exception: " + e.getMessage());
                    }
                }
                return;
            case 5:
                try {
                    ((LinkedBlockingQueue) ((DeviceIdServiceHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 6:
                try {
                    ((LinkedBlockingQueue) ((OppoDeviceIdHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    AppPrefs.log("OnePlusDeviceIDHelper", e.getMessage());
                }
                return;
            case 7:
                try {
                    ((LinkedBlockingQueue) ((OppoDeviceIdHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    AppPrefs.log("OppoDeviceIDHelper", e.getMessage());
                }
                return;
            // Here the queue is the primary field of a PwdLeakManager and not a binderQueue field.
            case 8:
                try {
                    ((LinkedBlockingQueue) ((PwdLeakManager) this.target).primary).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    AppPrefs.log("SamsungDeviceIDHelper", e.getMessage());
                }
                return;
            // Every kind above 8, and any negative kind, goes to the ZteDeviceIdHelper path.
            default:
                try {
                    ((LinkedBlockingQueue) ((ZteDeviceIdHelper) this.target).binderQueue).offer(iBinder, 1L, TimeUnit.SECONDS);
                } catch (Exception e) {
                    AppPrefs.log("ZTEDeviceIDHelper", e.getMessage());
                }
                return;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                WeltaraServiceManager weltaraServiceManager = (WeltaraServiceManager) this.target;
                Log.d(weltaraServiceManager.tag, "onServiceDisconnected()");
                // Reuses the death path, so a disconnect unlinks the death recipient, clears the
                // service and notifies listeners as a binder death does.
                weltaraServiceManager.onBinderDied();
                return;
            case 1:
                return;
            // Kinds 2 to 5 do nothing on disconnect; a binder already offered stays in its queue.
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            // Kinds 6 and 7 both set the helper's service to null, so the helper no longer holds
            // the disconnected service.
            case 6:
                ((OppoDeviceIdHelper) this.target).service = null;
                break;
            case 7:
                ((OppoDeviceIdHelper) this.target).service = null;
                return;
            default:
                return;
        }
    }
}
