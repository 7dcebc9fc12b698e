/*
 * Runs one of four jobs picked by taskType, with the four Object fields cast back to job-specific
 * types in run(). Type 0 encrypts an event payload and inserts it into a size-capped SQLite events
 * table. Type 1 hides a cascade popup and opens a menu item's submenu. Type 2 posts device
 * identifiers to a write-back endpoint and hands the reply to a handler. Any other type, including
 * 3 from the typed constructor, rebuilds the TOTP cache and posts password, passkey and code
 * counts to the activity's UI thread.
 */
package app.cloudrequest;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import app.autofill.privacy.PrivacyDataDbHelper;
import app.config.HttpUtil;
import app.credential.SyncManager;
import app.event.AppUtils;
import app.feature.AppPrefs;
import app.feature.ImeiProvider;
import app.feature.InstanceIdProvider;
import app.feature.TaggedHandler;
import app.totp.TotpHelper;
import app.ui.callbacks.MainThreadHandler;

import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import crypto.CryptoUtils;
import crypto.Hasher;

import hover.MenuHoverListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import menu.CascadeDispatcher;
import menu.CascadeItem;
import menu.CascadePopup;
import menu.PasswordJumpType;

import miuix.appcompat.app.r_2;

import oaid.OaidProvider;

import ui.UiUpdater;

public final class TaskRunnable2 implements Runnable {

    /**
     * Meaning depends on taskType. For the counting job, data holds the (passwords, deleted
     * passwords) pair, extra holds the (passkeys, deleted passkeys) pair and text holds the label
     * passed on to UiUpdater.
     */
    public final Object data;
    public final Object extra;
    public final int taskType;
    public final Object target;
    public final Object text;

    /**
     * Builds the counting job as type 3. run() treats every type other than 0, 1 and 2 this same
     * way.
     */
    public TaskRunnable2(SyncManager instance, Pair oldLists, Pair newLists, String label) {
        taskType = 3;
        target = instance;
        data = oldLists;
        extra = newLists;
        text = label;
    }

    /**
     * The caller picks taskType and must pass objects of the types run() casts to in that branch,
     * or run() throws ClassCastException.
     */
    public TaskRunnable2(Object target, Object text, Object data, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.text = text;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = taskType;
        if (i == 0) {
            ChannelInnerListenerAidl channelInnerListenerAidl = (ChannelInnerListenerAidl) target;
            String appId = (String) text;
            String eventName = (String) data;
            String payload = (String) extra;
            try {
                PrivacyDataDbHelper privacyDataDbHelper = (PrivacyDataDbHelper) channelInnerListenerAidl.dbHelper;
                // Locking on the shared helper serialises jobs that use the same helper, so no
                // other such job can insert between this size check and this insert.
                synchronized (privacyDataDbHelper) {
                    AppPrefs.logInfo("SystemImpCacheManager", "addEvent->appId: " + appId + ", eventName: " + eventName);

                    Context safeContext = AppUtils.getSafeContext();
                    File databasePath = safeContext.getDatabasePath(((PrivacyDataDbHelper) channelInnerListenerAidl.dbHelper).getDatabaseName());
                    // Events are inserted only while the database file is at most 104857600 bytes
                    // (100 × 1024 × 1024); a null path counts as under the cap. Past the cap the
                    // event is dropped with a warning.
                    if (databasePath == null || databasePath.length() <= 104857600L) {
                        SQLiteDatabase writableDatabase = ((PrivacyDataDbHelper) channelInnerListenerAidl.dbHelper).getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("appid", appId);
                        contentValues.put("event_name", eventName);
                        contentValues.put("attribute", (String) null);
                        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                        // The payload is stored encrypted and then passed through Hasher.encode
                        // into the data column. A null result from encryption drops the event
                        // before any insert.
                        byte[] encryptedBytes = CryptoUtils.encrypt(payload);
                        if (encryptedBytes == null) {
                            AppPrefs.logWarn("SystemImpCacheManager", "encryptedBytes is null");
                            return;
                        }
                        contentValues.put("data", Hasher.encode(encryptedBytes));
                        long insert = writableDatabase.insert("events", null, contentValues);
                        AppPrefs.logInfo("SystemImpCacheManager", "doSaveCacheData , row=" + insert);
                        // SQLiteDatabase.insert reports failure by returning -1 rather than
                        // throwing, so the row id is checked. When AppPrefs.isDebug is set, a
                        // successful insert also logs the new event count.
                        if (insert == -1L) {
                            AppPrefs.logWarn("SystemImpCacheManager", "doSaveCacheData failed");
                        } else if (AppPrefs.isDebug) {
                            AppPrefs.logInfo("SystemImpCacheManager", "添加后，DB 中事件个数为 " + channelInnerListenerAidl.getEventCount());
                        }
                    } else {
                        AppPrefs.logWarn("SystemImpCacheManager", "DB size is " + databasePath.length() + " bytes, exceed max size!");
                    }
                }
            } catch (Exception e) {
                // Exceptions inside the try are logged and swallowed rather than propagated to the
                // thread running this job.
                AppPrefs.logException("SystemImpCacheManager", "doSaveData exception: ", e);
            }
        } else if (i == 1) {
            // A null item skips the popup hiding, but the submenu dispatch below still runs.
            CascadeItem item = (CascadeItem) text;
            if (item != null) {
                MenuHoverListener hoverListener = (MenuHoverListener) target;
                ((CascadePopup) hoverListener.popup).suppressed = true;
                item.popup.setShown(false);
                ((CascadePopup) hoverListener.popup).suppressed = false;
            }
            PasswordJumpType menuItem = (PasswordJumpType) data;
            // The submenu is opened through the dispatcher in extra only for an item that is both
            // enabled and has a submenu.
            if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                ((CascadeDispatcher) extra).dispatchNestedItem(menuItem, null, 4);
            }
        } else if (i == 2) {
            TaggedHandler impl = (TaggedHandler) target;
            String baseUrl = (String) text;
            try {
                // A null or empty base URL makes this job do nothing.
                if (!TextUtils.isEmpty(baseUrl)) {
                    if (!baseUrl.contains("http://") && !baseUrl.contains("https://")) {
                        baseUrl = "https://" + baseUrl + "/api/open/device/writeBack";
                    } else {
                        baseUrl += "/api/open/device/writeBack";
                    }
                    // The form carries the instance id, plus the IMEI and OAID read with
                    // impl.owner as the Context. It also carries data as the project id and extra
                    // as the user.
                    HashMap<String, String> form = new HashMap<>();
                    form.put("instanceId", InstanceIdProvider.get().getInstanceId());
                    form.put("imei", ImeiProvider.getImei((Context) impl.owner));
                    form.put("oaid", OaidProvider.getInstance().getOaid((Context) impl.owner));
                    form.put("projectId", (String) data);
                    form.put("user", (String) extra);
                    String response = HttpUtil.postForm(baseUrl, form, false);
                    // A null or empty reply counts as a failed registration. Message 100, with a
                    // hint string under the key "hint", goes through impl.payload and the JSON
                    // handler is skipped.
                    if (TextUtils.isEmpty(response) || "".equals(response)) {
                        Message message = Message.obtain();
                        message.what = 100;
                        Bundle bundle = new Bundle();
                        bundle.putString("hint", "注册信息失败，请检查是网络环境是否在内网");
                        message.setData(bundle);
                        ((MainThreadHandler) impl.payload).sendMessage(message);
                        return;
                    }
                    // Only a non-empty reply reaches handleJsonResponse.
                    TaggedHandler.handleJsonResponse(impl, response);
                }
            } catch (Exception e2) {
                // Any exception inside the try is logged by its message only. In that case no
                // message reaches the handler.
                AppPrefs.logError("f", e2.getMessage());
            }
        } else {
            // A null pair or a null half becomes an empty list, so no null list reaches the
            // counting code below.
            Pair passwordPair = (Pair) data;
            List<PasswordDisplayInfo> passwords = (List<PasswordDisplayInfo>) (passwordPair != null && passwordPair.first != null ? passwordPair.first : new ArrayList<>());
            List deletedPasswords = (List) (passwordPair != null && passwordPair.second != null ? passwordPair.second : new ArrayList<>());

            Pair passkeyPair = (Pair) extra;
            List passkeys = (List) (passkeyPair != null && passkeyPair.first != null ? passkeyPair.first : new ArrayList<>());
            List deletedPasskeys = (List) (passkeyPair != null && passkeyPair.second != null ? passkeyPair.second : new ArrayList<>());

            HashMap charsets = TotpHelper.HASH_ALGORITHMS;
            // Rebuild the TOTP cache from the passwords, keeping only entries with a code
            List<PasswordDisplayInfo> totpList;
            // With no passwords, the whole cache is emptied and the TOTP count stays 0.
            if (passwords.isEmpty()) {
                TotpHelper.captchaCache.clear();
                totpList = new ArrayList<>();
            } else {
                HashMap cached = new HashMap<>();
                ArrayList<PasswordDisplayInfo> withCodes = new ArrayList<>();
                for (PasswordDisplayInfo info : passwords) {
                    String id = info.accountUuid;
                    PasswordDisplayInfo cachedInfo = (PasswordDisplayInfo) TotpHelper.captchaCache.get(id);
                    TotpCaptchaInfo captchaInfo = info.totpInfo;
                    boolean hasTotp;
                    TotpConfig config;
                    if (captchaInfo != null && (config = captchaInfo.config) != null && !TextUtils.isEmpty(config.secret)) {
                        hasTotp = true;
                    } else {
                        hasTotp = false;
                    }
                    // There are three cases. A cached TOTP account gets the cached code copied
                    // into its captcha. A cached account without TOTP is evicted. An uncached
                    // account is tracked, even when its captcha info is null.
                    if (cachedInfo != null && hasTotp) {
                        String captcha = cachedInfo.getDynamicCaptcha();
                        TotpCaptchaInfo currentCaptcha = info.totpInfo;
                        if (currentCaptcha != null) {
                            currentCaptcha.dynamicCaptcha = captcha;
                        }
                    } else if (cachedInfo != null) {
                        TotpHelper.captchaCache.remove(info.accountUuid);
                    } else {
                        TotpHelper.refreshCaptcha(info.totpInfo);
                    }
                    // Only accounts whose code is non-empty after the copy survive into the new
                    // cache and list.
                    if (!TextUtils.isEmpty(info.getDynamicCaptcha())) {
                        cached.put(id, info);
                        withCodes.add(info);
                    }
                }
                // The old map is cleared and replaced, so accounts absent from passwords leave the
                // cache. The new cache is keyed by accountUuid, and a later duplicate id
                // overwrites an earlier one.
                TotpHelper.captchaCache.clear();
                TotpHelper.captchaCache = cached;
                totpList = withCodes;
            }

            // Every entry in totpList already passed this test, so with stable codes this equals
            // totpList.size().
            int totpCount = 0;
            for (PasswordDisplayInfo entry : totpList) {
                if (!TextUtils.isEmpty(entry.getDynamicCaptcha())) {
                    totpCount++;
                }
            }

            SyncManager manager = (SyncManager) target;

            // The all-entries and recently-deleted totals come from SyncManager.countEntries over
            // the password and passkey lists. The passkey count is the list size, and the TOTP
            // count is the number computed above.
            String allCount = SyncManager.countEntries(passwords, passkeys);
            String recentlyDeletedCount = SyncManager.countEntries(deletedPasswords, deletedPasskeys);
            String passkeyCount = String.valueOf(passkeys.size());
            String totpCountText = String.valueOf(totpCount);

            // The activity is held weakly by the manager. If the reference is null or the activity
            // has been collected, the counts are dropped and nothing is shown.
            WeakReference activityWeakReference = (WeakReference) manager.contextOrHeaders;
            if (activityWeakReference != null) {
                Activity activity = (r_2) activityWeakReference.get();
                if (activity != null) {
                    // runOnUiThread gets the counts to the views whichever thread runs this job.
                    // The label passed along is text.
                    activity.runOnUiThread(new UiUpdater(this, allCount, passkeyCount, totpCountText, (String) text, recentlyDeletedCount));
                }
            }
        }
    }

}
