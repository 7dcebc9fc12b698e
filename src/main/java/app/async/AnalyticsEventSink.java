package app.async;

import android.content.Context;
import android.util.Log;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.callbacks.FidoSyncManager;
import app.navitem.NavItem;
import app.passwords.auth.AuthCallback;
import app.passwords.auth.AuthMethod;
import app.passwords.auth.PasswordSyncManager;
import app.util.log.Logger2;
import barcode.ChecksumException;

/**
 * One class with several small roles, told apart by {@link #kind}:
 * <ul>
 * <li>the analytics event sink: {@link #track}, {@link #trackEvent} and {@link #recordEvent} log
 * an event with its tip id and parameters (the statistics reporter extends this class and sends
 * them on);</li>
 * <li>the sync controller ({@link #getInstance()}): the sync managers by auth method (passwords,
 * passkeys), for login, logout, purge and key rotation work;</li>
 * <li>kind 1: the tag/value map of a key service response ({@link #values});</li>
 * <li>kind 4: the MaxiCode Reed-Solomon corrector ({@link #correctErrors});</li>
 * <li>kind 6: the drawer items' count badges ({@link #setBadge}, {@link #applyText});</li>
 * <li>kind 12: the password detail page told when its preprocessing is done ({@link #target});</li>
 * <li>kind 13: the analytics uploader's worker handle ({@link #worker}).</li>
 * </ul>
 */
public class AnalyticsEventSink {
    private static final String TAG = "AnalyticsEventSink";
    private static volatile AnalyticsEventSink instance;
    /** Set once the user agreed to the privacy declaration. */
    public static volatile boolean initialized;

    public final int kind;
    public Object target;
    public boolean flag;
    /** Kind 1: tag to value. */
    public Object values;
    /** Sync controller: auth method to its sync manager, in registration order. */
    public Object authCallbacks;
    public Object handlers;
    /** A snapshot's copy of the managers. */
    public Object map;
    /** Kind 13: the upload worker. */
    public Object worker;
    /** Kind 13: the last screen state told (0 on, 2 off; -1 before any). */
    public volatile int screenState = -1;
    /** Kind 6: the count text last applied to each drawer item. */
    public final HashMap<NavItem, CharSequence> badges = new HashMap<>();
    private ReedSolomonDecoder rsDecoder;

    public AnalyticsEventSink(int kind) {
        this.kind = kind;
        if (kind == 1) {
            this.values = new HashMap();
        } else if (kind == 4) {
            this.rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
        }
    }

    public AnalyticsEventSink(int kind, Object target) {
        this(kind);
        this.target = target;
    }

    public AnalyticsEventSink(int kind, boolean flag) {
        this(kind);
        this.flag = flag;
    }

    /** The base for the statistics reporter. */
    protected AnalyticsEventSink() {
        this(0);
    }

    /** Marks analytics as allowed once the privacy declaration is agreed. */
    public static void init(Context context) {
        initialized = true;
        Logger2.log(4, null, TAG, "analytics init after cta agreed");
    }

    // ---------------------------------------------------------------------------------------
    // Analytics events
    // ---------------------------------------------------------------------------------------

    /** Records one event ("expose", "click", "status", ...) with its tip id and parameters. */
    public void track(String event, String tip, Map params) {
        Logger2.log(3, null, TAG, "track event = " + event + ", tip = " + tip + ", params = " + params);
    }

    public void trackEvent(String event, String tip, Map params) {
        track(event, tip, params);
    }

    public void recordEvent(String event, String tip, Map params) {
        track(event, tip, params);
    }

    /**
     * Kind 13 (the uploader): records the screen state (0 on, 2 off). A change, or force, is
     * logged; the upload timer itself is rechecked by the caller.
     */
    public void updateState(int screenState, boolean force) {
        int previous = this.screenState;
        this.screenState = screenState;
        if (force || previous != screenState) {
            Logger2.log(3, null, TAG, "uploader screen state " + previous + " -> " + screenState);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Sync controller
    // ---------------------------------------------------------------------------------------

    /** The sync controller, with the password and the passkey sync managers. */
    public static AnalyticsEventSink getInstance() {
        if (instance == null) {
            synchronized (AnalyticsEventSink.class) {
                if (instance == null) {
                    AnalyticsEventSink controller = new AnalyticsEventSink(2);
                    LinkedHashMap callbacks = new LinkedHashMap();
                    callbacks.put(AuthMethod.PASSWORD, new PasswordSyncManager());
                    callbacks.put(AuthMethod.FIDO, new FidoSyncManager());
                    controller.authCallbacks = callbacks;
                    controller.handlers = callbacks;
                    instance = controller;
                }
            }
        }
        return instance;
    }

    /** A copy of the controller's managers, to iterate while others may change the registry. */
    public static AnalyticsEventSink snapshot() {
        AnalyticsEventSink copy = new AnalyticsEventSink(3);
        copy.map = new LinkedHashMap((LinkedHashMap) getInstance().authCallbacks);
        return copy;
    }

    /** The sync manager of the method, or null. */
    public final AuthCallback getCallback(AuthMethod method) {
        Object source = authCallbacks != null ? authCallbacks : map;
        return source == null ? null : (AuthCallback) ((Map) source).get(method);
    }

    public final AuthCallback getHandler(AuthMethod method) {
        return getCallback(method);
    }

    public final AuthCallback get(AuthMethod method) {
        return getCallback(method);
    }

    /**
     * After an account login every manager drops its old link to the cloud and downloads the
     * account's records again. A failing manager is logged and the others still run.
     */
    public final void flush() {
        for (Object callback : ((LinkedHashMap) authCallbacks).values()) {
            try {
                ((AuthCallback) callback).onFailure();
            } catch (Exception e) {
                Log.e(TAG, "account login sync failed for " + callback, e);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Kind 4: MaxiCode error correction
    // ---------------------------------------------------------------------------------------

    /**
     * Corrects one block of MaxiCode codewords in place, from start on: mode 0 corrects all of
     * them, mode 1 and 2 only the odd or even positions (each half with its own check words).
     * Throws when the block has more errors than its check words can fix.
     */
    public final void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int total = dataCodewords + ecCodewords;
        int step = mode == 0 ? 1 : 2;
        int[] words = new int[total / step];
        for (int i = 0; i < total; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                words[i / step] = codewordBytes[start + i] & 0xFF;
            }
        }
        try {
            rsDecoder.decode(words, ecCodewords / step);
        } catch (ReedSolomonException e) {
            throw ChecksumException.INSTANCE;
        }
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewordBytes[start + i] = (byte) words[i / step];
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Kind 6: drawer item counts
    // ---------------------------------------------------------------------------------------

    public final void setBadge(NavItem item, String badge) {
        applyText(item, badge);
    }

    /** Shows the text as the item's count and tells the item it changed. */
    public final void applyText(NavItem item, CharSequence text) {
        if (item == null) {
            return;
        }
        badges.put(item, text);
        item.notifyChanged();
    }

    @Override
    public String toString() {
        return "AnalyticsEventSink{kind=" + kind + "}";
    }
}
