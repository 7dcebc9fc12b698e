/*
 * Holds one untyped collaborator in `config`, and each interface method or helper casts it to the
 * one type it needs, so an instance only serves the calls that match the object it was built with.
 * The cloud-config path starts in applyCloudConfig: it reads Base64 URLs from the
 * "new_passwords_app" JSON object and fetches four files into the app's "config" data folder
 * through saveFileConfig, which downloads only when the file is unusable or the URL changed. It
 * then builds a CloudConfigManager and persists the JSON, a timestamp and the app version code,
 * and getConfig rebuilds from those preferences when `config` is null. The other methods score
 * password strength, fetch a service token with retries, chain popup tasks on a handler, and
 * forward picker, pager, report and query callbacks.
 */
package app.cloudconfig;

import strength.StrengthConstants;
import strength.StrengthEstimator;
import strength.StrengthLists;
import strength.StrengthResult;
import strength.StrengthUtils;
import strength.CaseNormalizer;
import strength.EstimateResult;

import matching.PasswordInfo;

import datasource.ConfigSource;
import datasource.ConfigStore;
import datasource.QueryRequest;

import listeners.Cancellable;

import app.ui.callbacks.ScheduleCallback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.password.detail.PasswordDetailFragment;
import app.password.detail.PasswordPreprocessor;

import app.logging.PasswordsUtils;

import app.util.log.Logger2;

import app.helper.ComponentHelper;
import app.helper.SecureServiceException;

import app.pair.StringPair;

import app.registry.HandlerRegistry;

import app.sync.Utils;

import app.talvonia.leak.ReportFiller;

import app.cloudrequest.PasswordMatcher;
import app.cloudrequest.TaskRunnable2;

import passwords.ProviderUtils;

import passwords.support.PasswordsHelper;

import analytics.MigrationHelper;

import secureservice.PwdLeakManager;

import security.strength.StrengthPatterns;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import popup.CascadeItem;
import popup.CascadePopup;
import popup.ChainedRefreshTask;
import popup.PasswordJumpType;

import widget.OnValueChangeListener;
import widget.QueryHandler;

import navigation.NextListener;

import miui.accounts.ExtraAccountManager;

import miuix.pickerwidget.widget.NumberPicker;
import miuix.pickerwidget.widget.TimePicker;

import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextProvider;

import account.AuthTokenException;
import account.AuthTokenHelper;
import account.ServiceBinder;
import account.ServiceBinderProvider;
import account.ServiceTokenConnection;

import app.drasatia.DeviceIdManager;

import app.credential4.CredentialDataManager;
import app.credential4.DeepLinkMigrator;

public final class PasswordCloudConfigManager implements ConfigSource, ReportFiller, NextListener, OnValueChangeListener, Cancellable, ScheduleCallback, QueryHandler {
    /**
     * The single collaborator; its runtime type must match whichever method is called, otherwise
     * the cast in that method throws ClassCastException.
     */
    public Object config;
    /**
     * Volatile so that a thread that sees a non-null reference in getInstance also sees a fully
     * constructed object.
     */
    public static volatile PasswordCloudConfigManager instance;

    /**
     * Wraps an existing object, whose type decides which of the callback methods below can be used
     * on this instance.
     */
    public PasswordCloudConfigManager(Object obj) {
        this.config = obj;
    }

    public PasswordCloudConfigManager(int kind) {
        // Kind 7 starts with an empty insertion-ordered set; every other value loads data through
        // StrengthUtils.load.
        switch (kind) {
            case 7:
                this.config = new LinkedHashSet<>();
                return;
            default:
                try {
                    this.config = StrengthUtils.load();
                    return;
                } catch (IOException e) {
                    // The IOException is wrapped so that callers of the constructor need not
                    // declare it.
                    throw new IllegalStateException(e);
                }
        }
    }

    /**
     * Leaves `config` null, which is what makes getConfig rebuild from stored preferences on its
     * first call.
     */
    public PasswordCloudConfigManager() {
    }

    // Decodes a Base64 (NO_WRAP) value; empty input yields an empty string.
    public static String decodeBase64(String str) {
        // A malformed Base64 value makes Base64.decode throw IllegalArgumentException; the URL
        // getters below catch it and fall back to an empty string.
        return TextUtils.isEmpty(str) ? "" : new String(Base64.decode(str, 2));
    }

    /**
     * Reads new_passwords_app.dl_conf.pri_url; a missing key, a value of the wrong type or bad
     * Base64 is logged and yields "", which makes saveFileConfig skip the download.
     */
    public static String getAppMarketPriFileUrl(JSONObject jsonObject) {
        String str = "";
        try {
            return decodeBase64(jsonObject.getJSONObject("new_passwords_app").getJSONObject("dl_conf").getString("pri_url"));
        } catch (Exception e) {
            PasswordsUtils.logError("PasswordCloudConfigManager", "getAppMarketPriFileUrl: e = " + e);
            return str;
        }
    }

    /**
     * Same lookup as the private-file URL, but for dl_conf.pub_url, with the same empty-string
     * fallback.
     */
    public static String getAppMarketPubFileUrl(JSONObject jsonObject) {
        String str = "";
        try {
            return decodeBase64(jsonObject.getJSONObject("new_passwords_app").getJSONObject("dl_conf").getString("pub_url"));
        } catch (Exception e) {
            PasswordsUtils.logError("PasswordCloudConfigManager", "getAppMarketPubFileUrl: e = " + e);
            return str;
        }
    }

    public static PasswordCloudConfigManager getInstance() {
        // The unlocked check avoids synchronizing once the instance exists, and the second check
        // inside the lock stops two racing threads from each creating one; the result has a null
        // `config`.
        if (instance == null) {
            synchronized (PasswordCloudConfigManager.class) {

                if (instance == null) {
                    instance = new PasswordCloudConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps `file` in step with `newConfigFileUrl`. The preference under urlSaveKey is written
     * only after a complete copy, so a failed download leaves the old URL stored and the next call
     * tries again.
     */
    public static void saveFileConfig(Context context, String urlSaveKey, String newConfigFileUrl, File file) {
        // Mode 0 is Context.MODE_PRIVATE; the same "CloudConfig" file also holds the persisted
        // config read by getConfig.
        SharedPreferences preferences = context.getSharedPreferences("CloudConfig", 0);

        String appMarketPriFileUrlString = preferences.getString(urlSaveKey, "");
        // A download is needed when the local file is unusable or the configured URL changed.
        boolean needDownload = false;
        // An empty URL never triggers a download, even when the file is missing, and any existing
        // file is left as it is.
        if (!TextUtils.isEmpty(newConfigFileUrl)) {

            if (!file.exists()) {
                Logger2.error("JSONFileUtils", "checkValidFile: File does not exist: " + file);
                needDownload = true;
            } else if (!file.isFile()) {
                Logger2.error("JSONFileUtils", "checkValidFile: Path is not a file: " + file);
                needDownload = true;
            } else if (!file.canRead()) {
                Logger2.error("JSONFileUtils", "checkValidFile: Cannot read file: " + file);
                needDownload = true;
            } else if (!TextUtils.equals(appMarketPriFileUrlString, newConfigFileUrl)) {
                needDownload = true;
            }
        }
        PasswordsUtils.logDebug("PasswordCloudConfigManager", "saveFileConfig: urlSaveKey = " + urlSaveKey + ", newConfigFileUrl = " + newConfigFileUrl + ", savedUrl = " + appMarketPriFileUrlString + ", needDownload = " + needDownload);
        if (needDownload) {

            PasswordPreprocessor task = new PasswordPreprocessor(7);
            HttpURLConnection connection = null;
            try {
                // This runs before the connection opens; if it throws, the catch below logs the
                // error and the download is skipped.
                CredentialDataManager.backupInstance.checkNetworkAvailable(task);
                connection = (HttpURLConnection) new URL(newConfigFileUrl).openConnection();
                connection.setRequestMethod("GET");
                // 15 * 1000 gives 15000 ms, used for both the connect and the read timeout.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                connection.setRequestProperty("Cache-Control", "no-cache");
                int code = connection.getResponseCode();
                // Any status other than 200 raises SecureServiceException, which the outer catch
                // logs, so the caller never sees the failure.
                if (code == 200) {
                    File fileParent = file.getParentFile();
                    // The parent is null only for a bare relative name; short-circuiting means
                    // mkdirs runs only when the folder is missing.
                    if (fileParent == null || fileParent.exists() || fileParent.mkdirs()) {

                        try (
                                BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                        ) {
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                        }
                        Logger2.log(3, null, "FileInternalDownloader", "download file: success = " + file);
                        // commit() writes synchronously, so the URL is on disk before the method
                        // returns.
                        preferences.edit().putString(urlSaveKey, newConfigFileUrl).commit();
                    } else {
                        Logger2.error("FileInternalDownloader", "download file: make dirs faild = " + fileParent.getAbsolutePath());
                    }
                } else {
                    throw new SecureServiceException("download failed: bad responseCode = " + code);
                }
            } catch (Exception e) {
                Logger2.error("FileInternalDownloader", ProviderUtils.formatException("download file: Download error = ", e));
            } finally {
                if (connection != null) {
                    // Runs on every path, including a bad status or a write failure.
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Matches the password against data held by `config` (a PwdLeakManager), estimates a guess
     * count and maps it to a score from 0 to 4. A null password throws IllegalArgumentException.
     */
    public StrengthResult evaluatePassword(String password) {
        if (password == null) {
            throw new IllegalArgumentException("Password is null.");
        }

        List candidateDictionaryNames = Collections.emptyList();
        System.nanoTime();

        // An empty list of extra dictionary names is handed to the matcher.
        List<PasswordInfo> matches = new PasswordMatcher((PwdLeakManager) this.config, candidateDictionaryNames).match(password);

        EstimateResult estimateResult = new StrengthEstimator((PwdLeakManager) this.config).estimate(password, matches);
        System.nanoTime();
        StrengthResult result = new StrengthResult();
        double guesses = estimateResult.guesses;
        result.guesses = guesses;
        // Change of base to log10: 1e6 guesses gives 6.0, and 0 guesses would give negative
        // infinity.
        result.guessesLog10 = Math.log(guesses) / Math.log(10.0d);
        List<PasswordInfo> sequence = estimateResult.sequence;
        // A null sequence becomes an empty list so that the isEmpty and size checks below cannot
        // throw.
        if (sequence == null) {
            sequence = new ArrayList<>();
        }
        StrengthUtils.formatSeconds(StrengthUtils.divide(guesses, 0.027777777777777776d));
        StrengthUtils.formatSeconds(guesses / 1.0E1d);
        StrengthUtils.formatSeconds(guesses / 1.0E4d);
        StrengthUtils.formatSeconds(guesses / 1.0E10d);
        // Each bound is a power of ten plus a small margin: 1005, 1000005, 100000005 and
        // 10000000005. For example, 5e5 guesses scores 1, and exactly 1e8 still scores 2 because
        // 1e8 is below 100000005.
        if (guesses < 1.005E3d) {
            result.score = 0;
        } else if (guesses < 1.000005E6d) {
            result.score = 1;
        } else if (guesses < 1.00000005E8d) {
            result.score = 2;
        } else if (guesses < 1.0000000005E10d) {
            result.score = 3;
        } else {
            result.score = 4;
        }
        int matchFlag = StrengthConstants.FLAG;
        // Feedback is examined only when there is at least one match and the score is 0 to 2;
        // otherwise the result returns with guesses, guessesLog10 and score already set.
        if (sequence.isEmpty()) {
            List list = StrengthLists.KNOWN_DICTIONARIES;
            int matchFlag2 = StrengthConstants.FLAG;
            return result;
        } else if (result.score > 2) {
            List list2 = StrengthLists.KNOWN_DICTIONARIES;
            int matchFlag3 = StrengthConstants.FLAG;
            return result;
        } else {
            // The longest match of the sequence drives the feedback.
            PasswordInfo bestMatch = (PasswordInfo) sequence.get(0);
            if (sequence.size() > 1) {
                for (PasswordInfo match : sequence.subList(1, sequence.size())) {
                    if (match.tokenLength() > bestMatch.tokenLength()) {
                        bestMatch = match;
                    }
                }
            }
            boolean singleMatch = sequence.size() == 1;
            List list3 = StrengthLists.KNOWN_DICTIONARIES;
            // The pattern ordinal selects the branch; only ordinal 1 builds suggestion strings,
            // and the returned result still carries just the fields set above.
            switch (bestMatch.pattern.ordinal()) {
                case 1:
                    String wordList = bestMatch.dictionaryName;
                    // For the "passwords" list, details must be non-null whenever there is more
                    // than one match or the token is l33t or reversed; otherwise requireNonNull
                    // throws NullPointerException.
                    if ("passwords".equals(wordList)) {
                        if (!singleMatch || bestMatch.l33t || bestMatch.reversed) {
                            Objects.requireNonNull(bestMatch.details);
                        }
                    } else if (!"english_wikipedia".equals(wordList) || !singleMatch) {
                        StrengthLists.KNOWN_DICTIONARIES.contains(wordList);
                    }
                    // Suggestions always start with addAnotherWord, then add capitalization,
                    // all-uppercase, reversed and l33t hints as each condition holds.
                    ArrayList suggestionList = new ArrayList();
                    suggestionList.add("feedback.extra.suggestions.addAnotherWord");
                    CharSequence passwordToMatch = bestMatch.token;
                    CaseNormalizer normalizer = CaseNormalizer.wrap(passwordToMatch);
                    if (StrengthPatterns.CAPITALIZED.matcher(passwordToMatch).find()) {
                        suggestionList.add("feedback.dictionary.suggestions.capitalization");
                    }
                    // All-uppercase is suggested only when the pattern matches and the normalizer
                    // does not equal the raw token.
                    if (StrengthPatterns.ALL_UPPER.matcher(passwordToMatch).find() && !normalizer.equals(passwordToMatch)) {
                        suggestionList.add("feedback.dictionary.suggestions.allUppercase");
                    }
                    // A reversed token shorter than four characters, for example "cba", gets no
                    // reversed hint.
                    if (bestMatch.reversed && bestMatch.tokenLength() >= 4) {
                        suggestionList.add("feedback.dictionary.suggestions.reversed");
                    }
                    if (bestMatch.l33t) {
                        suggestionList.add("feedback.dictionary.suggestions.l33t");
                    }
                    normalizer.normalize();
                    int matchFlag11 = StrengthConstants.FLAG;
                    String[] suggestions = (String[]) suggestionList.toArray(new String[0]);
                    break;
                case 2:
                    int matchFlag12 = StrengthConstants.FLAG;
                    break;
                case 3:
                    // Ordinal 3 separates a base token of a single character from longer ones.
                    if (bestMatch.baseToken.length() == 1) {
                        int matchFlag13 = StrengthConstants.FLAG;
                        break;
                    } else {
                        int matchFlag14 = StrengthConstants.FLAG;
                        break;
                    }
                case 4:
                    int matchFlag15 = StrengthConstants.FLAG;
                    break;
                case 5:
                    // Ordinal 5 separates matches whose year type is "recent_year" from all
                    // others.
                    if ("recent_year".equals(bestMatch.yearType)) {
                        int matchFlag16 = StrengthConstants.FLAG;
                        break;
                    } else {
                        int matchFlag17 = StrengthConstants.FLAG;
                        break;
                    }
                case 6:
                    int matchFlag18 = StrengthConstants.FLAG;
                    break;
                default:
                    int matchFlag19 = StrengthConstants.FLAG;
                    break;
            }
            return result;
        }
    }

    /**
     * Returns the service token parsed into a StringPair, fetching it from AccountManager when
     * this thread has none cached. A failure after the retry loop throws the recorded
     * AuthTokenException unchecked through sneakyThrow.
     */
    public StringPair getServiceToken() {
        Context mContext = AppContextProvider.getContext();
        PasswordsHelper mHelper = (PasswordsHelper) this.config;
        AuthTokenHelper tokenHelper = (AuthTokenHelper) mHelper.target;
        // The cache is a ThreadLocal, so each thread fetches and stores its own token and other
        // threads still go to AccountManager.
        ThreadLocal cachedToken = tokenHelper.cachedToken;
        StringPair stringPair = null;
        String token;
        if (cachedToken.get() == null) {
            String authToken = null;
            AuthTokenException error = null;
            boolean invalidated = false;
            // Transient failures are retried; an authenticator failure is retried once after invalidating the token.
            for (int attempt = 0; attempt < 3; attempt++) {
                try {
                    Account account = ExtraAccountManager.getXiaomiAccount(mContext);
                    // With no account in the system the loop stops at once, and the error set here
                    // is thrown after the loop.
                    if (account == null) {
                        Log.e("RequestEvnCompat_V18", "no account in system");
                        error = new AuthTokenException("Account is null when getting service token");
                        Log.e("RequestEvnCompat_V18", error.toString());
                        break;
                    }
                    Bundle bundle = AuthTokenHelper.awaitResult(AccountManager.get(mContext)
                            .getAuthToken(account, "brivator", true, null, null));
                    String value = bundle.getString("authtoken");
                    // A non-empty token ends the loop. An empty one is turned into an error
                    // carrying the bundle's code and message, plus its intent when one is present,
                    // and is not retried.
                    if (!TextUtils.isEmpty(value)) {
                        authToken = value;
                        break;
                    }
                    int errorCode = bundle.getInt("errorCode", -1);
                    String errorMessage = bundle.getString("errorMessage");
                    Intent intent = (Intent) bundle.getParcelable("intent");
                    if (intent == null) {
                        error = new AuthTokenException(errorCode, errorMessage, null, null, false);
                    } else {
                        error = new AuthTokenException(errorCode, errorMessage, null, intent, true);
                    }
                    Log.e("RequestEvnCompat_V18", "empty token: " + error);
                    break;
                } catch (IOException e) {
                    error = new AuthTokenException("IOException when getting service token", e);
                    Log.e("RequestEvnCompat_V18", error.toString(), e);
                    if (attempt < 2) {
                        try {
                            Thread.sleep(AuthTokenHelper.RETRY_DELAYS[attempt]);
                        } catch (InterruptedException interrupted) {
                            Thread.currentThread().interrupt();
                            error = new AuthTokenException("InterruptedException when sleep", interrupted);
                            Log.e("RequestEvnCompat_V18", error.toString(), interrupted);
                        }
                    }
                } catch (OperationCanceledException e) {
                    error = new AuthTokenException("OperationCanceledException when getting service token", e);
                    Log.e("RequestEvnCompat_V18", error.toString(), e);
                    break;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    error = new AuthTokenException("InterruptedException when getting service token", e);
                    Log.e("RequestEvnCompat_V18", error.toString(), e);
                    break;
                } catch (TimeoutException e) {
                    error = new AuthTokenException("TimeoutException when getting service token, retry if needed", e);
                    Log.e("RequestEvnCompat_V18", error.toString(), e);
                } catch (AuthenticatorException e) {
                    String message = e.getMessage();
                    if (message != null && message.contains("invalid intent in bundle returned")) {
                        error = new AuthTokenException(-1,
                                "AuthenticatorException when getting service token(isInvalidateAuthToken="
                                + invalidated + ")", e, null, true);
                    } else {
                        error = new AuthTokenException("AuthenticatorException when getting service token(isInvalidateAuthToken="
                                + invalidated + ")", e);
                    }
                    Log.e("RequestEvnCompat_V18", error.toString(), e);
                    if (invalidated) {
                        break;
                    }
                    tokenHelper.invalidateAuthToken(mContext);
                    invalidated = true;
                }
            }
            // With no token after the loop, the last recorded error is thrown, or a generic one
            // when none was recorded.
            if (authToken == null) {
                if (error == null) {
                    error = new AuthTokenException("AccountManager getAuthToken returns null");
                    Log.e("RequestEvnCompat_V18", error.toString());
                }
                // sneakyThrow never returns; the throw statement lets the method end here without
                // a return value.
                throw sneakyThrow(error);
            }
            // The new token is stored for this thread before it is read back, so later calls on
            // this thread skip AccountManager.
            cachedToken.set(authToken);
            token = (String) cachedToken.get();
        } else {
            token = (String) cachedToken.get();
        }
        // The token is parsed only when it is non-null; otherwise the method returns null.
        if (token != null) {
            stringPair = StringPair.parse(token);
        }
        return stringPair;
    }

    @Override
    public void onValueChanged(NumberPicker widget, int oldValue, int newValue) {
        widget.requestFocus();
        TimePicker timePicker = (TimePicker) this.config;
        timePicker.b = !timePicker.b;
        timePicker.b();
        timePicker.a();
    }

    /**
     * Binds a remote service through ServiceTokenConnection and returns the string it yields, or
     * null when there is no account, the bind fails or every attempt fails. It must run on a
     * worker thread, as checked below.
     */
    public String fetchRemoteServiceToken() {
        Account account = ExtraAccountManager.getXiaomiAccount(AppContextProvider.getContext());
        if (account == null) {
            Log.e("RequestEvnCompat_V18", "no account in system");
            account = null;
        }
        if (account == null) {
            return null;
        }
        ServiceTokenConnection connection = new ServiceTokenConnection((PasswordCloudConfigManager) this, AppContextProvider.getContext(), account);
        MigrationHelper.assertWorkerThread();
        ServiceBinder binder = ServiceBinderProvider.defaultBinder;
        if (!binder.bind(connection.context, connection)) {
            Log.e("RemoteMethodInvoker", "Cannot bind remote service.");
            return null;
        }
        String str = null;
        // i counts 3, 2, 1 for the "remaining retry count" log, so there are at most three waits
        // of 5 seconds each (15 seconds) for the binder.
        for (int i = 3; i > 0; i += -1) {
            try {
                str = connection.invoke((IBinder) connection.binderFuture.get(5L, TimeUnit.SECONDS));
                break;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (TimeoutException e) {
                Log.e("RemoteMethodInvoker", "invoke service method time out - remaining retry count : " + i);
            } catch (ExecutionException e) {
                Log.e("RemoteMethodInvoker", "invoke service method occurs execution error - remaining retry count : " + i);
            } catch (RemoteException e) {
                Log.e("RemoteMethodInvoker", "invoke service method error - remaining retry count : " + i + ", exception : " + e);
            }
        }
        // The unbind runs whether or not an attempt succeeded; a NoSuchElementException from it is
        // swallowed and the method still returns.
        try {
            connection.context.unbindService(connection);
        } catch (NoSuchElementException ignored) {
        }
        return str;
    }

    @Override
    public void schedule(ChainedRefreshTask chainedRefreshTask, PasswordJumpType argument) {
        CascadePopup cascadePopup = (CascadePopup) this.config;
        cascadePopup.handler.removeCallbacksAndMessages(null);
        List<CascadeItem> itemList = cascadePopup.items;
        int size = itemList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (chainedRefreshTask == itemList.get(i).task) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            int nextIndex = i + 1;
            CascadeItem next = nextIndex < itemList.size() ? itemList.get(nextIndex) : null;
            TaskRunnable2 popupRunnable = new TaskRunnable2(this, next, argument, chainedRefreshTask, 1);
            // Posting with the task as the token is what lets cancel() remove this one runnable
            // later.
            cascadePopup.handler.postAtTime(popupRunnable, chainedRefreshTask, 200L + SystemClock.uptimeMillis());
        }
    }

    /**
     * Synchronized on this instance, like getConfig, so a rebuild from preferences cannot
     * interleave with replacing `config` here. The four downloads finish before the new config is
     * built and saved.
     */
    public synchronized void applyCloudConfig(Context context, JSONObject jsonObject) {
        File dataDir = new File(context.getDataDir(), "config");
        File websiteFile = new File(dataDir, "pkg_website_config.json");
        String websiteUrl;
        try {
            // A missing key or bad Base64 leaves the URL empty, so saveFileConfig leaves the
            // website file untouched.
            websiteUrl = decodeBase64(jsonObject.getJSONObject("new_passwords_app").getString("pkgWebsiteInfo"));
        } catch (Exception e) {
            PasswordsUtils.logError("PasswordCloudConfigManager", "getWebsiteConfigFileUrl: e = " + e);
            websiteUrl = "";
        }

        saveFileConfig(context, "temp_app_pkg_website_config_download_url", websiteUrl, websiteFile);
        File dataDir2 = new File(context.getDataDir(), "config");
        File pkgListFile = new File(dataDir2, "pwd_blacklist_pkg.json");

        String token;
        try {
            token = decodeBase64(jsonObject.getJSONObject("new_passwords_app").getString("pwdBlackListPkgInfo"));
        } catch (Exception e) {
            PasswordsUtils.logError("PasswordCloudConfigManager", "getBlackListPkgFileUrl: e = " + e);
            token = "";
        }

        saveFileConfig(context, "temp_app_pwd_blacklist_pkg_download_url", token, pkgListFile);
        File dataDir3 = new File(context.getDataDir(), "config");
        File pubKeyFile = new File(dataDir3, "passwords_app.p12");
        // The .p12 file comes from the dl_conf pri_url and the .cer file from the pub_url;
        // getConfig passes the same two paths, in the same order, when it rebuilds.
        saveFileConfig(context, "temp_app_market_pri_file_download_url", getAppMarketPriFileUrl(jsonObject), pubKeyFile);
        File dataDir4 = new File(context.getDataDir(), "config");
        File pkcsFile = new File(dataDir4, "passwords_app.cer");
        saveFileConfig(context, "temp_app_market_pub_file_download_url", getAppMarketPubFileUrl(jsonObject), pkcsFile);
        DeepLinkMigrator.updateSecretsFromCloud(context, jsonObject);
        // One timestamp goes into both the new config and the preferences, so a config rebuilt
        // later carries the same value.
        long startTimeMillis = System.currentTimeMillis();
        String stringPair = Long.toString(Utils.getVersionCode(context));
        this.config = new CloudConfigManager(this, jsonObject, pubKeyFile, pkcsFile, startTimeMillis, stringPair);
        String jsonStr = jsonObject.toString();
        // Saving the raw JSON lets getConfig rebuild the config after a restart without a network
        // call.
        context.getSharedPreferences("CloudConfig", 0).edit().putString("cloud_config_data", jsonStr).putLong("cloud_config_ts", startTimeMillis).putString("cloud_config_app_version", stringPair).commit();
    }

    @Override
    public void fill(HandlerRegistry report) {
        // Requires `config` to be a PasswordDetailFragment; its fromSource value is recorded under
        // the key "source".
        report.put("source", ((PasswordDetailFragment) this.config).fromSource);
    }

    @Override
    public Object query(QueryRequest request) {
        // Requires `config` to be a ConfigStore; the lookup is delegated to its dataStore.
        return ((ConfigStore) this.config).dataStore.lookup(request);
    }

    @Override
    public boolean onNext(View view) {
        // The target page is one past the current item of the view passed in, which must be a
        // ViewPager2, but the pager that moves is the one held in the ComponentHelper's quaternary
        // field.
        int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager = (ViewPager2) ((ComponentHelper) this.config).quaternary;
        // The pager moves only when its t flag is set; the method returns true either way.
        if (viewPager.t) {
            viewPager.c(currentItem, true, false);
            return true;
        }
        return true;
    }

    @Override
    public void cancel(ChainedRefreshTask chainedRefreshTask, PasswordJumpType argument) {
        ((CascadePopup) this.config).handler.removeCallbacksAndMessages(chainedRefreshTask);
    }

    /**
     * Returns the cached config, or rebuilds it once from the "CloudConfig" preferences written by
     * applyCloudConfig. Empty stored data or unparseable JSON yields a plain DeviceIdManager, and
     * a non-null `config` of another type makes the cast throw ClassCastException.
     */
    public synchronized DeviceIdManager getConfig(Context context) {
        DeviceIdManager manager;
        manager = (DeviceIdManager) this.config;
        if (manager != null) {
            return (DeviceIdManager) this.config;
        }
        SharedPreferences sharedToken = context.getSharedPreferences("CloudConfig", 0);

        String data = sharedToken.getString("cloud_config_data", "");
        // A missing timestamp defaults to 0 and a missing version to "".
        long ts = sharedToken.getLong("cloud_config_ts", 0);
        String hash = sharedToken.getString("cloud_config_app_version", "");
        if (data.isEmpty()) {
            this.config = new DeviceIdManager();
        } else {
            try {
                JSONObject obj = new JSONObject(data);

                File dataDir1 = new File(context.getDataDir(), "config");
                File pubFile = new File(dataDir1, "passwords_app.p12");
                File dataDir2 = new File(context.getDataDir(), "config");
                File priFile = new File(dataDir2, "passwords_app.cer");
                this.config = new CloudConfigManager((PasswordCloudConfigManager) this, obj, pubFile, priFile, ts, hash);
            } catch (JSONException e) {
                // The JSON error is logged and a default DeviceIdManager replaces it, so callers
                // always receive a non-null config.
                PasswordsUtils.logError("PasswordCloudConfigManager", "getConfig: failed, e = " + e);

                this.config = new DeviceIdManager();
            }
        }

        return (DeviceIdManager) this.config;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast has no effect at run time and the original exception,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
