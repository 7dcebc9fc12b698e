/*
 * Guards a subclass's onAuthSuccess behind device authentication. onCreate first reuses a success
 * time kept in the "authTime" preferences if it is under 30 seconds old, and treats a device
 * without a secure keyguard as authenticated. Otherwise it either shows its own layout and starts
 * fingerprint authentication, or, without enrolled fingerprints, calls startCredentialCheck to
 * launch a system confirm screen whose outcome comes back through onActivityResult. The
 * CancellationSignal stored in TaggedValue links the fingerprint request made in onCreate to its
 * cancellation in onPause. shake wobbles a text view sideways through a chain of three passes.
 */
package passwordcheck;

import autofill.AutofillDataStore;

import autofill2.AutofillHelper2;
import autofill2.FingerprintAuthCallback;
import autofill2.TaggedValue;

import app.compat.ReceiverHelper;
import app.logging.PasswordsUtils;

import motion.EasingInterpolator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Property;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import miui.cloud.os.MultiuserUtils;
import miui.cloud.provider.MiuiSettings;
import miui.cloud.util.MiuiLockPatternUtils;
import miui.cloud.view.RotationWatcherHolder;
import miui.cloud.view.WindowManagerHolder;
import miui.os.Build;
import miui.os.UserHandle;

/**
 * Subclasses only supply onAuthSuccess; the lifecycle methods here are final and cannot be
 * overridden.
 */
public abstract class CheckPasswordActivity extends Activity {
    public TextView hintView;

    public RotationWatcherHolder rotationHolder;

    /**
     * Milliseconds for each outer leg of one shake pass; the middle leg runs twice as long, so a
     * pass takes 25 + 50 + 25 = 100 ms.
     */
    public final int shakeDuration = 25;

    public WindowManagerHolder windowHolder;

    /**
     * Number of shake passes in the current sequence; ShakeAnimatorListener sets it back to 0
     * after the third pass ends.
     */
    public int failCount;

    /**
     * Pixel amplitude of the next pass. It is halved, rounding up, before each pass and reloaded
     * from the shake_offset dimension when a sequence ends.
     */
    public int shakeOffset;

    /**
     * Does nothing for a GONE view or one with empty text. Each pass moves right by shakeOffset,
     * swings to the same distance on the left, then returns to the starting X, and its listener
     * starts the next pass with no delay until three have run. With a 20 px dimension the passes
     * use 10, 5 and 3 px (20-10, 10-5, 5-2).
     */
    public final void shake(TextView view, long startDelay) {
        if (view.getVisibility() == View.GONE) {
            return;
        }

        if (!TextUtils.isEmpty(view.getText())) {
            failCount++;
            // The halving comes before the pass, so even the first pass uses only half of the
            // value loaded in onCreate.
            shakeOffset -= shakeOffset / 2;

            float startX = view.getTranslationX();

            Property<View, Float> translationX = View.TRANSLATION_X;

            ObjectAnimator startToRight = ObjectAnimator.ofFloat(view, translationX, new float[]{startX, startX + shakeOffset});
            float offset = shakeOffset;

            startToRight.setInterpolator(new EasingInterpolator(20));
            startToRight.setDuration(shakeDuration);

            ObjectAnimator startToEnd = ObjectAnimator.ofFloat(view, translationX, new float[]{startX + offset, startX - offset});
            startToEnd.setInterpolator(new EasingInterpolator(19));
            startToEnd.setDuration(shakeDuration * 2);

            ObjectAnimator endToStart = ObjectAnimator.ofFloat(view, translationX, new float[]{startX - shakeOffset, startX});
            TimeInterpolator endInterpolator;

            // Only the second pass of a sequence ends with the easing used by the first leg; the
            // first and third passes end with a different one.
            if (failCount == 2) {
                endInterpolator = new EasingInterpolator(20);
            } else {
                endInterpolator = new EasingInterpolator(18);
            }

            endToStart.setInterpolator(endInterpolator);
            endToStart.setDuration(shakeDuration);

            AnimatorSet shakeAnim = new AnimatorSet();
            shakeAnim.playSequentially(startToRight, startToEnd, endToStart);
            shakeAnim.addListener(new ShakeAnimatorListener(this, view));
            // startDelay applies only to the first pass; the passes chained by the listener all
            // start at 0.
            shakeAnim.setStartDelay(startDelay);
            shakeAnim.start();
        }
    }

    public abstract void onAuthSuccess();

    /**
     * Acts only when hasCommonPassword reports a password and the active quality is nonzero;
     * otherwise it returns without launching anything and without finishing. It launches a
     * Settings confirm screen with request code 0, whose result arrives in onActivityResult, and
     * falls back to KeyguardManager's confirm-device-credential intent when that screen cannot be
     * resolved.
     */
    public final void startCredentialCheck() {
        String action;

        if (MiuiSettings.Secure.hasCommonPassword(PasswordsApp.appContext)) {

            int myUserId;
            // A managed profile checks the owner user's password quality instead of its own.
            if (MultiuserUtils.isManagedProfile((UserManager) getSystemService("user"))) {
                myUserId = MultiuserUtils.get_USER_OWNER();
            } else {
                myUserId = MultiuserUtils.myUserId();
            }

            int type = MiuiLockPatternUtils.getActivePasswordQuality(PasswordsApp.appContext, myUserId);

            if (type != 0) {

                boolean isPattern;

                // Quality 65536 selects the pattern confirm action; any other nonzero quality
                // selects the password one.
                if (type == 65536) {

                    isPattern = true;
                } else {

                    isPattern = false;
                }

                if (isPattern) {
                    action = "android.app.action.CONFIRM_LOCK_PATTERN";
                } else {
                    action = "android.app.action.CONFIRM_LOCK_PASSWORD";
                }

                Intent intent = new Intent(action);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setPackage("com.android.settings");

                // Stays -10000 when the reflective lookup fails or returns a non-Integer. Each
                // failure is only logged, so the launch still goes ahead without the second-space
                // extras below.
                int secondSpaceId = -10000;
                try {
                    Object result = Class.forName("miui.securityspace.CrossUserUtils")
                            .getMethod("getSecondSpaceId", (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                    if (result instanceof Integer) {
                        secondSpaceId = (Integer) result;
                    } else {
                        PasswordsUtils.logDebug("SecondSpaceUtils", "CrossUserUtils.getSecondSpaceId return value is not of int type");
                    }
                } catch (ClassNotFoundException e) {
                    PasswordsUtils.logErrorWithThrowable("SecondSpaceUtils",
                            "Class not exist: miui.securityspace.CrossUserUtils (Non-MIUI system or version not supported)", e);
                } catch (NoSuchMethodException e) {
                    PasswordsUtils.logErrorWithThrowable("SecondSpaceUtils", "method not exist in CrossUserUtils (MIUI version adaptation issue)", e);
                } catch (InvocationTargetException e) {
                    PasswordsUtils.logErrorWithThrowable("SecondSpaceUtils",
                            "Error to invoke getSecondSpaceId method (Second space not enabled / permission issue)", e);
                } catch (IllegalAccessException e) {
                    PasswordsUtils.logErrorWithThrowable("SecondSpaceUtils", "Access to getSecondSpaceId method is denied", e);
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("SecondSpaceUtils", "Exception occurred while getting second space ID", e);
                }

                // Inside the second space the confirm screen gets its own colors and header
                if (secondSpaceId == UserHandle.myUserId()) {
                    intent.putExtra("com.android.settings.bgColor", getResources().getColor(2131101903));
                    intent.putExtra("com.android.settings.titleColor", getResources().getColor(android.R.color.white));
                    intent.putExtra("com.android.settings.ConfirmLockPattern.header", getResources().getString(2131886780));
                    intent.putExtra("com.android.settings.forgetPatternColor", getResources().getColor(android.R.color.white));
                    intent.putExtra("com.android.settings.footerTextColor", getResources().getColor(android.R.color.white));
                    intent.putExtra("com.android.settings.lockBtnWhite", true);
                }

                // resolveActivity checks that the Settings package exposes the action before it is
                // started for the current user.
                if (PasswordsApp.appContext.getPackageManager().resolveActivity(intent, 0) != null) {
                    miui.cloud.view.Activity.startActivityForResultAsUser(this, intent, 0, MultiuserUtils.get_CURRENT());
                } else {
                    // The fallback intent has an empty title and asks for whatever credential the
                    // device uses.
                    Object service = getSystemService("keyguard");
                    KeyguardManager keyguardManager = (KeyguardManager) service;
                    Intent confirmIntent = keyguardManager.createConfirmDeviceCredentialIntent("", "check password or pattern");
                    miui.cloud.view.Activity.startActivityForResultAsUser(this, confirmIntent, 0, MultiuserUtils.get_CURRENT());
                }
            }
        }
    }

    /**
     * Overridden only to log before the normal finish.
     */
    public final void finish() {
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "finish");
        super.finish();
    }

    /**
     * The same handling applies whatever the requestCode is. RESULT_OK stores the current time
     * under authTime_key before calling onAuthSuccess, which lets onCreate skip the check for the
     * next 30 seconds; any other result only logs. Either way the activity then finishes.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PasswordsUtils.logDebug("BaseCheckPasswordActivity_TAG", "onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);

        if (resultCode == RESULT_OK) {

            AutofillDataStore.getInstance();
            long time = System.currentTimeMillis();
            getApplicationContext().getSharedPreferences("authTime", 0).edit().putLong("authTime_key", time).apply();

            onAuthSuccess();
        } else {
            AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "Failed auth.");
        }

        finish();
    }

    /**
     * The shortcut checks run before any content view is set, so an activity that succeeds at once
     * never shows its layout.
     */
    public final void onCreate(Bundle savedInstanceState) {

        boolean debugEnabled = AutofillHelper2.debugEnabled;

        // Reads the theme's activity-open enter and exit animations from windowAnimationStyle and
        // applies them as this activity's transition; a missing entry yields -1.
        TypedArray typedArray = this.obtainStyledAttributes(null, new int[]{android.R.attr.activityOpenEnterAnimation, android.R.attr.activityOpenExitAnimation}, android.R.attr.windowAnimationStyle, 0);
        int enter = typedArray.getResourceId(0, -1);
        int exit = typedArray.getResourceId(1, -1);
        typedArray.recycle();
        Pair pair = new Pair(enter, exit);

        overridePendingTransition(((Number) pair.first).intValue(), ((Number) pair.second).intValue());

        super.onCreate(savedInstanceState);

        long currentTime = System.currentTimeMillis();

        AutofillDataStore.getInstance();
        long lastTime = getApplicationContext().getSharedPreferences("authTime", 0).getLong("authTime_key", 0L);

        // check_auth=true forces a fresh check even right after a recent success.
        boolean needCheckAuth = getIntent() != null && getIntent().getBooleanExtra("check_auth", false);

        // A stored time ahead of the clock makes interval negative, and a missing time (0) makes
        // it the full epoch time, so neither counts as recent. The AUTH_USER action also always
        // forces a check. Example: a success 12000 ms ago, with no check_auth and some other
        // action, calls onAuthSuccess and finishes.
        long interval = currentTime - lastTime;

        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "onCreate, currentTime = " + currentTime + ",  lastTime: " + lastTime + ",  interval: " + interval + ", needCheckAuth:" + needCheckAuth);

        // A successful check within the last 30 seconds is reused
        if (!needCheckAuth && interval >= 0L && interval < 30000L && (getIntent() == null || !TextUtils.equals(getIntent().getAction(), "miui.intent.action.AUTH_USER"))) {
            onAuthSuccess();
            finish();
            return;
        }

        // On tablets the rotation watcher is only built here; it is registered once the layout and
        // fingerprint button exist.
        if (Build.IS_TABLET) {
            this.rotationHolder = new RotationWatcherHolder(new RotationIconListener(this));
            this.windowHolder = new WindowManagerHolder();
        }

        // The TaggedValue for this activity is read three ways: first as the FingerprintManager,
        // second as the CancellationSignal and third as the Context used for system services.
        Object systemService = TaggedValue.getInstance(this).third;
        KeyguardManager keyguardManager = (KeyguardManager) ((Context) systemService).getSystemService("keyguard");
        // With no secure keyguard there is nothing to verify, so success is reported and the
        // activity finishes.
        if (!keyguardManager.isKeyguardSecure()) {

            onAuthSuccess();
            finish();
            return;
        }

        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "当前设处于安全保护中");

        systemService = TaggedValue.getInstance(this).first;
        FingerprintManager fingerprintManager = (FingerprintManager) systemService;

        // num becomes 1 only when sensor hardware is present and fingerprints are enrolled; with 0
        // the credential screen is used and this activity's own layout is never set.
        int num = 0;
        if (fingerprintManager == null ? false : fingerprintManager.isHardwareDetected()) {

            systemService = TaggedValue.getInstance(this).first;
            fingerprintManager = (FingerprintManager) systemService;

            if (fingerprintManager != null) {
                num = fingerprintManager.hasEnrolledFingerprints() ? 1 : 0;
            }
        }
        if (num == 0) {
            AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "当前设备不支持指纹");
            startCredentialCheck();
            return;
        }

        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "当前设备支持指纹且已设置指纹");

        setContentView(R.layout.activity_check_password);

        FrameLayout contentView = (FrameLayout) findViewById(R.id.content);

        isInMultiWindowMode();

        Window window = this.getWindow();

        ReceiverHelper.enableBackgroundBlur(window.getAttributes());

        window.addFlags(0x00000004);
        // A failure to add the extra window flags or to set layoutInDisplayCutoutMode by
        // reflection is only logged, so the prompt still appears.
        try {
            miui.cloud.view.Window.addExtraFlags(window, 1792);
            WindowManager.LayoutParams.class.getField("layoutInDisplayCutoutMode").set(window.getAttributes(), 1);
        } catch (Exception e) {
            AutofillHelper2.logError("BaseCheckPasswordActivity_TAG", e.toString());
        }

        Intent intent = this.getIntent();

        if (intent != null) {
            String stringExtra = intent.getStringExtra("miui.intent.extra.TITLE");
            String stringExtra1 = intent.getStringExtra("miui.intent.extra.SUBTITLE");
            TextView titleTextView = (TextView) this.findViewById(R.id.title);
            TextView textView = (TextView) this.findViewById(R.id.subtitle);

            // The title keeps its layout text unless a non-empty TITLE extra is given, and the
            // subtitle only becomes visible when its extra is non-empty.
            if (titleTextView != null && !TextUtils.isEmpty(stringExtra)) {
                titleTextView.setText(stringExtra);
            }

            if (stringExtra1 != null && !TextUtils.isEmpty(stringExtra1)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(stringExtra1);
            }
        }

        hintView = (TextView) findViewById(R.id.hint);
        // Resets the shake state so this activity's first shake starts from the full dimension
        // value.
        this.failCount = 0;

        this.shakeOffset = this.getResources().getDimensionPixelSize(R.dimen.shake_offset);

        // The watcher registered here is removed in onDestroy; a RemoteException is logged and
        // leaves the icon fixed at its first rotation.
        if (Build.IS_TABLET) {
            try {
                WindowManagerHolder winHolder = this.windowHolder;

                if (winHolder != null) {
                    winHolder.watchRotation(this.rotationHolder, 0);
                }
            } catch (RemoteException e) {
                AutofillHelper2.logError("BaseCheckPasswordActivity_TAG", "registerRotationListener: watchRotation failed, e = " + e);
            }
        }

        // An under-display sensor hides the fingerprint button. A phone with a side sensor gets
        // the side icon, and a tablet picks one of four icons from the current display rotation,
        // using the same mapping RotationIconListener applies on later rotations.
        if (AutofillHelper2.hasFodSensor) {
            this.findViewById(R.id.button_verify_by_fingerprint).setVisibility(View.GONE);
        } else {
            if (AutofillHelper2.hasSideFingerprint && !Build.IS_TABLET) {
                ((ImageView) this.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side);
            } else if (Build.IS_TABLET) {

                Object windowService = this.getSystemService("window");
                Display display = ((WindowManager) windowService).getDefaultDisplay();

                int rotation = display.getRotation();
                AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "initPowerFingerPrintView: " + rotation);
                if (rotation != 0) {
                    if (rotation != 1) {
                        if (rotation != 2) {
                            if (rotation == 3) {
                                ((ImageView) this.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_2);
                            }
                        } else {
                            ((ImageView) this.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_4);
                        }
                    } else {
                        ((ImageView) this.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_1);
                    }
                } else {
                    ((ImageView) this.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_3);
                }
            }
        }

        // Cancel finishes the activity without calling onAuthSuccess.
        TextView closeButton = (TextView) this.findViewById(R.id.btn_password_cancel);
        closeButton.setOnClickListener(new CloseOnClickListener(this));

        TaggedValue fingerprintHolder = TaggedValue.getInstance(this);
        FingerprintManager sf = (FingerprintManager) fingerprintHolder.first;

        // Without a FingerprintManager no authentication starts, and the layout stays up until the
        // user cancels.
        if (sf == null) {
            return;
        }

        // The signal is kept in TaggedValue so onPause can cancel this request; match and failure
        // results go to FingerprintAuthCallback.
        CancellationSignal cancellationSignal = new CancellationSignal();
        fingerprintHolder.second = cancellationSignal;

        FingerprintAuthCallback authCallback = new FingerprintAuthCallback(this);
        ((FingerprintManager) fingerprintHolder.first).authenticate(null, cancellationSignal, 0, authCallback, null);
    }

    /**
     * Drops this activity's weak reference from AutofillHelper2.cachedList and, on tablets,
     * unregisters the rotation watcher.
     */
    public final void onDestroy() {
        super.onDestroy();
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "onDestroy");

        ArrayList cachedList = AutofillHelper2.cachedList;

        Iterator iterator = cachedList.iterator();

        Activity activity;
        while (iterator.hasNext()) {

            WeakReference reference = (WeakReference) iterator.next();
            activity = (Activity) reference.get();

            if (activity != null && activity.equals(this)) {
                // Breaking right after remove is needed: advancing an ArrayList iterator after the
                // list has been changed throws ConcurrentModificationException. Only the first
                // matching entry is removed.
                cachedList.remove(reference);
                break;
            }
        }
        // The watcher is removed only when the same hardware and enrollment checks that led
        // onCreate to register it still hold.
        if (Build.IS_TABLET) {

            Object taggedValue = TaggedValue.getInstance(this).first;

            FingerprintManager taggedValue2 = (FingerprintManager) taggedValue;
            boolean motion = false;
            if (taggedValue2 == null ? false : taggedValue2.isHardwareDetected()) {

                Object taggedValue3 = TaggedValue.getInstance(this).first;
                FingerprintManager sf = (FingerprintManager) taggedValue3;

                if (sf != null) {
                    motion = sf.hasEnrolledFingerprints();
                }

                if (motion) {
                    try {
                        WindowManagerHolder winH = this.windowHolder;
                        if (winH != null) {
                            winH.removeRotationWatcher(this.rotationHolder);
                        }
                    } catch (RemoteException e) {
                        AutofillHelper2.logError("BaseCheckPasswordActivity_TAG", "unregisterRotationListener: removeRotationWatcher failed, e = " + e);
                    }
                }
            }
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // recreate runs onCreate again, so a recent success can let the new instance pass straight
        // through.
        if (isInMultiWindowMode) {
            recreate();
        }
    }

    /**
     * Cancelling the signal stops the sensor request whenever the activity leaves the foreground;
     * onResume does not start a new one.
     */
    public final void onPause() {
        super.onPause();

        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "onPause");

        Object p = TaggedValue.getInstance(this).second;
        CancellationSignal second = (CancellationSignal) p;

        if (second != null) {
            second.cancel();
        }
    }

    public final void onResume() {
        super.onResume();
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "onResume");
        AutofillHelper2.enableCutoutMode(this);
    }

    public final void onStop() {
        super.onStop();
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "onStop");
    }
}
