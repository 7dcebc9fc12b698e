/*
 * Runs password security checks over stored records and keeps the latest results in memory.
 * Worker-thread passes decrypt records still marked unchecked (strength -1, factor hash "-1" or
 * leak count -1), run one PasswordHashTask batch on the shared pool with a 2000 ms limit, and
 * write each result back by account UUID. The query methods then read weak, leaked and duplicate
 * rows as display objects, and passkeys are attached by account. startDetection serves cached
 * results at once and either starts a run or waits on the one held in pendingFuture, under a 5000
 * ms guard task. A failed or timed-out check yields -1 per item, so those records stay unchecked
 * for the next pass.
 */
package security2;

import app.display.DisplayInfoConverter;

import app.dispatch.SwitchRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.async.TaskExecutors;
import app.helper.ComponentHelper;
import app.logging.PasswordsUtils;
import result.QueryResult;
import app.wifi2.AnalyzerRepository;
import app.credentialtype.FidoRecord;
import app.credentialtype.PasswordRecord;
import app.credential4.PasswordSecurityDetector;
import app.drasatia.NamedThreadFactory;
import analytics.MigrationHelper;
import autofill2.ResultMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class SecurityAnalyzer {

    /**
     * Shared pool that runs the hash tasks and detection runs; the blocking get calls below wait
     * on work submitted here.
     */
    public static final ExecutorService executor = TaskExecutors.getInstance().fixedPool;

    /**
     * Lazily created by getInstance; the constructor keeps the application context rather than the
     * context passed in.
     */
    public static SecurityAnalyzer instance;

    public final ComponentHelper settings;
    /**
     * Bound to the main looper, so posted result tasks run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    /**
     * Future of the current detection run, set by runCallbackTask and read by startDetection to
     * choose between starting a run and waiting on this one.
     */
    public final AtomicReference pendingFuture = new AtomicReference();
    /**
     * Single thread that runs the 5000 ms guard tasks scheduled by startDetection.
     */
    public final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(
                    new NamedThreadFactory(2));

    /**
     * These result caches are volatile so a value written on one thread is seen by readers on
     * others; startDetection serves them only when the first three are all non-null.
     */
    public volatile Map duplicateGroups;
    public volatile List leakedPasswords;
    public volatile List weakPasswords;
    public volatile HashMap passkeyInfos;

    /**
     * Last update scheduled by scheduleUpdate, cancelled there if it has not finished.
     */
    public ScheduledFuture updateTask;

    public SecurityAnalyzer(Context context) {
        this.settings = ComponentHelper.getInstance(context.getApplicationContext());
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns an immutable empty list for null, otherwise a shallow copy whose elements are shared
     * with the input.
     */
    public static List copyList(List list) {
        if (list == null) {
            return Collections.emptyList();
        }
        return new ArrayList(list);
    }

    /**
     * Copies each group into a fresh ArrayList, so changes to a copied group do not reach the
     * source map; a null group becomes an empty list, e.g. {"h": null} gives {"h": []}. Elements
     * are shared.
     */
    public static Map copyMap(Map map) {
        if (map == null) {
            return Collections.emptyMap();
        }
        HashMap result = new HashMap(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            List value = entry.getValue() != null ? (List) entry.getValue() : Collections.emptyList();
            result.put(entry.getKey(), new ArrayList(value));
        }
        return result;
    }

    /**
     * Waits at most 2000 ms for the callable on the shared pool. On timeout the task is cancelled
     * with interruption. On timeout or any other exception the caller gets size entries of -1, the
     * value that marks an item as unchecked. A successful result is returned as is, without a
     * length check.
     */
    public static int[] executeWithTimeout(Callable callable, int size) {
        Future future = null;
        try {
            future = executor.submit(callable);
            return (int[]) future.get(2000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "executeWithTimeout --> timed out", e);
            future.cancel(true);
            int[] result = new int[size];
            Arrays.fill(result, -1);
            return result;
        } catch (Exception e2) {
            PasswordsUtils.logErrorWithThrowable("SecurityAnalyzerHelper", "executeWithTimeout --> error", e2);
            int[] result = new int[size];
            Arrays.fill(result, -1);
            return result;
        }
    }

    /**
     * Builds count copies of the string "-1", the factor hash that marks a record as unchecked;
     * count 3 gives ["-1", "-1", "-1"].
     */
    public static ArrayList createDefaultValues(int count) {
        ArrayList factorValues = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            factorValues.add("-1");
        }
        return factorValues;
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static synchronized SecurityAnalyzer getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityAnalyzer(context);
        }
        return instance;
    }

    /**
     * Reduces raw scores to stored levels: -1 stays -1, anything above 2 becomes 0, and everything
     * else, including 0 to 2, becomes 1. For example [-1, 4, 2] gives [-1, 0, 1].
     * updateUncheckedStrength logs 0 as STRONG and other levels as WEAK, and queryWeakPasswords
     * reads level 1.
     */
    public static ArrayList toLevelList(int[] arr) {
        ArrayList list = new ArrayList();
        for (int item : arr) {
            if (item == -1) {
                list.add(-1);
            } else if (item > 2) {
                list.add(0);
            } else {
                list.add(1);
            }
        }
        return list;
    }

    /**
     * Per-outcome call counter in the "talvonia" preferences, under keys such as
     * "weak_password_detection_call_true". commit() writes synchronously before returning.
     */
    public static void incrementCallCount(String type, boolean success) {
        Context context = PasswordsApp.appContext;
        String key = type + "_" + success;
        int count = context.getSharedPreferences("talvonia", 0).getInt(key, 0) + 1;
        context.getSharedPreferences("talvonia", 0)
                .edit()
                .putInt(key, count)
                .commit();
    }

    /**
     * Sets item.passkeyInfo from passkeyInfos by account UUID and leaves it unchanged when no
     * passkey matches. passkeyInfos must be non-null here; attachPasskeys checks it before each
     * loop.
     */
    public final void attachPasskey(PasswordDisplayInfo item) {
        if (item == null) {
            return;
        }
        String accountUuid = item.accountUuid;
        if (TextUtils.isEmpty(accountUuid)) {
            return;
        }
        PasskeyDisplayInfo info = (PasskeyDisplayInfo) passkeyInfos.get(accountUuid);
        if (info != null) {
            item.passkeyInfo = info;
        }
    }

    /**
     * Copies duplicate-account lists onto weak and leaked items whose factorHash keys a non-empty
     * group. queryDuplicatePasswords gives every member of a group the same account list, so the
     * first member stands for the whole group.
     */
    public final void applyDuplicateGroups() {
        List duplicateAccounts;
        if (duplicateGroups != null && !duplicateGroups.isEmpty() && weakPasswords != null) {
            for (PasswordDisplayInfo item : (List<PasswordDisplayInfo>) weakPasswords) {
                if (duplicateGroups.containsKey(item.factorHash)
                        && (duplicateAccounts = (List) duplicateGroups.get(item.factorHash)) != null
                        && !duplicateAccounts.isEmpty()) {
                    item.setDuplicateAccounts(((PasswordDisplayInfo) duplicateAccounts.get(0)).duplicateAccounts);
                }
            }
        }
        if (duplicateGroups != null && !duplicateGroups.isEmpty() && leakedPasswords != null) {
            for (PasswordDisplayInfo item : (List<PasswordDisplayInfo>) leakedPasswords) {
                if (duplicateGroups.containsKey(item.factorHash)
                        && (duplicateAccounts = (List) duplicateGroups.get(item.factorHash)) != null
                        && !duplicateAccounts.isEmpty()) {
                    item.setDuplicateAccounts(((PasswordDisplayInfo) duplicateAccounts.get(0)).duplicateAccounts);
                }
            }
        }
    }

    /**
     * Attaches passkey info to every item in the duplicate groups, the leaked list and the weak
     * list. Nothing happens until loadPasskeys has filled passkeyInfos, and null buckets are
     * skipped.
     */
    public final void attachPasskeys() {
        if (duplicateGroups != null && passkeyInfos != null) {
            for (List bucket : (Collection<List>) duplicateGroups.values()) {
                if (bucket == null) {
                    continue;
                } else {
                    for (PasswordDisplayInfo item : (List<PasswordDisplayInfo>) bucket) {
                        attachPasskey(item);
                    }
                }
            }
        }
        if (leakedPasswords != null && passkeyInfos != null) {
            for (PasswordDisplayInfo item : (List<PasswordDisplayInfo>) leakedPasswords) {
                attachPasskey(item);
            }
        }
        if (weakPasswords != null && passkeyInfos != null) {
            for (PasswordDisplayInfo item : (List<PasswordDisplayInfo>) weakPasswords) {
                attachPasskey(item);
            }
        }
    }

    public final void startDetection(SecurityResultCallback callback) {
        boolean hasCallback = callback != null;
        // Deliver cached results right away, then refresh them
        if (duplicateGroups != null && leakedPasswords != null && weakPasswords != null
                && hasCallback) {
            mainHandler.post(new AnalysisResultTask(this, callback, 2));
        }
        // This guard runs MigrateResultTask after 5000 ms unless a finishing run cancels it, and
        // its future is passed to whichever task carries the run. It is scheduled even when there
        // is no callback.
        ScheduledFuture timeout =
                scheduler.schedule(
                        new MigrateResultTask(this, hasCallback, callback, 0),
                        5000L,
                        TimeUnit.MILLISECONDS);
        // A run still in progress is not restarted; DetectionTimeoutTask waits up to 5000 ms on
        // it. With no run, or a finished or cancelled one, runCallbackTask starts a new run.
        Future pending = (Future) pendingFuture.get();
        if (pending == null || pending.isDone() || pending.isCancelled()) {
            runCallbackTask(callback, timeout);
        } else {
            executor.submit(
                    new DetectionTimeoutTask(this, pending, timeout, hasCallback, callback));
        }
    }

    /**
     * Computes one factor hash string per plaintext with PasswordHashTask mode 2, waiting at most
     * 2000 ms. Null input gives a single "-1" rather than an empty list.
     */
    public final List computeFactorValues(List plaintexts) {
        if (plaintexts == null) {
            return createDefaultValues(1);
        }
        PasswordHashTask task = new PasswordHashTask(this, plaintexts, 2);
        int size = plaintexts.size();
        Future future = null;
        List factorValues;
        try {
            future = executor.submit(task);
            // On timeout the task is interrupted, and any failure substitutes "-1" for every
            // entry.
            factorValues = (List) future.get(2000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "executeListWithTimeout --> timed out", e);
            future.cancel(true);
            factorValues = createDefaultValues(size);
        } catch (Exception e2) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "executeListWithTimeout --> error", e2);
            factorValues = createDefaultValues(size);
        }
        // A null or wrong-length list from the task is replaced by defaults and counted under
        // false. For non-null input the returned list therefore always has one entry per
        // plaintext, so callers can pair results with inputs by index.
        if (factorValues == null || factorValues.size() != plaintexts.size()) {
            PasswordsUtils.logError(
                    "SecurityAnalyzerHelper",
                    "generateFactorValues result invalid, return default");
            incrementCallCount("repetition_password_detection_call", false);
            return createDefaultValues(plaintexts.size());
        }
        incrementCallCount("repetition_password_detection_call", true);
        return factorValues;
    }

    /**
     * Measures each plaintext with PasswordHashTask mode 0, whose int[] scores toLevelList reduces
     * to levels; e.g. raw [3, 1] gives [0, 1]. It blocks up to 2000 ms on the pool. With weak
     * detection off every entry is -1, and null input gives an empty list.
     */
    public final ArrayList measureStrength(List plaintexts) {
        MigrationHelper.assertWorkerThread();
        if (plaintexts == null) {
            return new ArrayList();
        }
        if (!PasswordSecurityDetector.getInstance(appContext).isWeakDetectionEnabled()) {
            int[] defaults = new int[plaintexts.size()];
            Arrays.fill(defaults, -1);
            return toLevelList(defaults);
        }
        PasswordHashTask task = new PasswordHashTask(this, plaintexts, 0);
        int size = plaintexts.size();
        Future future = null;
        int[] strengths;
        try {
            future = executor.submit(task);
            strengths = (int[]) future.get(2000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "executeWithTimeout --> timed out", e);
            future.cancel(true);
            strengths = new int[size];
            Arrays.fill(strengths, -1);
        } catch (Exception e2) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "executeWithTimeout --> error", e2);
            strengths = new int[size];
            Arrays.fill(strengths, -1);
        }
        // Failure entries stay -1 through toLevelList, so a failed measurement never reads as
        // level 0 or 1.
        if (strengths == null || strengths.length != plaintexts.size()) {
            PasswordsUtils.logError(
                    "SecurityAnalyzerHelper",
                    "measurePasswordStrength result invalid, return default");
            strengths = new int[plaintexts.size()];
            Arrays.fill(strengths, -1);
            incrementCallCount("weak_password_detection_call", false);
        } else {
            incrementCallCount("weak_password_detection_call", true);
        }
        return toLevelList(strengths);
    }

    /**
     * Returns a map from factorHash to display-info groups, with each item given the UUIDs of all
     * accounts in its group. The map is empty when duplicate detection is off or the query fails.
     * For example, three rows sharing hash h with accounts a, b and c give {h: [A, B, C]}, each
     * item holding [a, b, c].
     */
    public final Map queryDuplicatePasswords() {
        Context context = appContext;
        PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(context);
        if (!detector.isDuplicateDetectionEnabled()) {
            return Collections.emptyMap();
        }
        // The subquery picks hashes used by more than one row outside localStatus 2 and 3, and the
        // outer filter drops those statuses again. The four arguments therefore fill both pairs of
        // placeholders in order.
        String sql = "factorHash IN (SELECT factorHash FROM password_record WHERE localStatus NOT IN (?, ?) GROUP BY factorHash HAVING COUNT(*) > 1) AND localStatus NOT IN (?, ?)";
        String statusInvalid = String.valueOf(2);
        String[] selectionArgs = {
            statusInvalid,
            String.valueOf(3),
            statusInvalid,
            String.valueOf(3)
        };
        HashMap groupMap = new HashMap();
        HashMap accountMap = new HashMap();
        AnalyzerRepository repository = AnalyzerRepository.getInstance(context);
        QueryResult result = repository.query(PasswordRecord.class, sql, selectionArgs);
        if (result.success && result.data != null) {
            List dataList = (List) result.data;
            for (PasswordRecord entity : (List<PasswordRecord>) dataList) {
                // Unchecked rows all share "-1" and could form a group in SQL, so they are dropped
                // here.
                if (!entity.factorHash.equals("-1")) {
                    String factorHash = entity.factorHash;
                    PasswordDisplayInfo displayInfo =
                            DisplayInfoConverter.toPasswordDisplayInfo(entity);
                    ((List)
                                    groupMap.computeIfAbsent(
                                            factorHash, new ResultMapper(10)))
                            .add(displayInfo);
                    String accountUuid = displayInfo.accountUuid;
                    // Null UUIDs are kept out of the account list, while the item itself still
                    // joins its group.
                    if (accountUuid != null) {
                        ((List)
                                        accountMap.computeIfAbsent(
                                                factorHash, new ResultMapper(9)))
                                .add(accountUuid);
                    }
                }
            }
        } else {
            PasswordsUtils.logError(
                    "SecurityAnalyzerHelper",
                    "queryAllDuplicateGroups error " + result.getErrorMessage());
        }
        // Runs after all rows are grouped, so each item sees the complete account list of its
        // group.
        for (Map.Entry groupEntry : (Set<Map.Entry>) groupMap.entrySet()) {
            String factorHash = (String) groupEntry.getKey();
            List items = (List) groupEntry.getValue();
            List duplicateAccounts =
                    (List) accountMap.getOrDefault(factorHash, Collections.emptyList());
            for (PasswordDisplayInfo item : (List<PasswordDisplayInfo>) items) {
                item.setDuplicateAccounts(duplicateAccounts);
            }
        }
        return groupMap;
    }

    /**
     * Lists rows with leakedTimes above 0, which leaves out unchecked rows (-1) and rows with a
     * count of 0. A failed query or null data is logged and gives an empty list.
     */
    public final List queryLeakedPasswords(Context context) {
        PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(appContext);
        if (!detector.isLeakDetectionEnabled()) {
            return Collections.emptyList();
        }
        String sql = "leakedTimes > ? AND localStatus NOT IN (?, ?)";
        String[] selectionArgs = {
            String.valueOf(0),
            String.valueOf(2),
            String.valueOf(3)
        };
        ArrayList result = new ArrayList();
        QueryResult query =
                AnalyzerRepository.getInstance(context)
                        .query(PasswordRecord.class, sql, selectionArgs);
        if (query.success) {
            List dataList = (List) query.data;
            if (dataList != null) {
                for (PasswordRecord entity : (List<PasswordRecord>) dataList) {
                    result.add(DisplayInfoConverter.toPasswordDisplayInfo(entity));
                }
                return result;
            }
        }
        PasswordsUtils.logError(
                "SecurityAnalyzerHelper",
                "queryAllLeakedPasswords error " + query.getErrorMessage());
        return result;
    }

    /**
     * Rebuilds passkeyInfos, keyed by account UUID, from FIDO records with exchangeStatus "0"
     * outside localStatus 2 and 3. A later record with the same UUID replaces an earlier one.
     */
    public final void loadPasskeys() {
        String sql = "exchangeStatus = ? AND localStatus != ? AND localStatus != ?";
        String[] selectionArgs = {
            "0", String.valueOf(2), String.valueOf(3)
        };
        HashMap map = new HashMap();
        QueryResult query =
                AnalyzerRepository.getInstance(appContext)
                        .query(FidoRecord.class, sql, selectionArgs);
        // An empty successful result is not logged; only a failed query is.
        if (query.success && query.data != null && !((List) query.data).isEmpty()) {
            for (FidoRecord record : (List<FidoRecord>) query.data) {
                map.put(record.accountUuid, DisplayInfoConverter.toPasskeyDisplayInfo(record));
            }
        } else if (!query.success) {
            PasswordsUtils.logError(
                    "SecurityAnalyzerHelper",
                    "query passkey error = " + query.getErrorMessage());
        }
        // Assigned on every path, so after this call passkeyInfos is non-null, and empty when the
        // query fails or finds nothing.
        passkeyInfos = new HashMap(map);
    }

    /**
     * Reads rows stored at strength level 1, the level toLevelList gives to scores of 2 or below
     * other than -1, skipping localStatus 2 and 3. A failed query or null data gives an empty
     * list.
     */
    public final List queryWeakPasswords(Context context) {
        PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(appContext);
        if (!detector.isWeakDetectionEnabled()) {
            return Collections.emptyList();
        }
        String sql = "privacyStrength = ? AND localStatus NOT IN (?, ?)";
        String[] selectionArgs = {
            String.valueOf(1),
            String.valueOf(2),
            String.valueOf(3)
        };
        ArrayList result = new ArrayList();
        QueryResult query =
                AnalyzerRepository.getInstance(context)
                        .query(PasswordRecord.class, sql, selectionArgs);
        if (query.success) {
            List dataList = (List) query.data;
            if (dataList != null) {
                for (PasswordRecord entity : (List<PasswordRecord>) dataList) {
                    result.add(DisplayInfoConverter.toPasswordDisplayInfo(entity));
                }
                return result;
            }
        }
        PasswordsUtils.logError(
                "SecurityAnalyzerHelper",
                "queryAllWeakPasswords error " + query.getErrorMessage());
        return result;
    }

    /**
     * Returns one leak count per password from PasswordHashTask mode 1, waiting at most 2000 ms.
     * Leak detection off, a timeout, an exception or a wrong-length result all give -1 per entry,
     * and null input gives an empty list.
     */
    public final ArrayList queryLeakTimes(List passwords) {
        MigrationHelper.assertWorkerThread();
        if (passwords == null) {
            return new ArrayList();
        }
        PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(appContext);
        if (!detector.isLeakDetectionEnabled()) {
            int count = passwords.size();
            ArrayList leakedList = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                leakedList.add(-1);
            }
            return leakedList;
        }
        PasswordHashTask task = new PasswordHashTask(this, passwords, 1);
        int size = passwords.size();
        Future future = null;
        int[] leakCounts;
        try {
            future = executor.submit(task);
            leakCounts = (int[]) future.get(2000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "executeWithTimeout --> timed out", e);
            future.cancel(true);
            leakCounts = new int[size];
            Arrays.fill(leakCounts, -1);
        } catch (Exception e2) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "executeWithTimeout --> error", e2);
            leakCounts = new int[size];
            Arrays.fill(leakCounts, -1);
        }
        // A null or wrong-length array is replaced by -1 entries, so the result still pairs with
        // the inputs by index.
        if (leakCounts == null || leakCounts.length != passwords.size()) {
            PasswordsUtils.logError(
                    "SecurityAnalyzerHelper",
                    "queryPasswordLeakTimes result invalid, return default");
            incrementCallCount("password_leakage_detection_call", false);
            int count = passwords.size();
            ArrayList leakedList = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                leakedList.add(-1);
            }
            return leakedList;
        }
        incrementCallCount("password_leakage_detection_call", true);
        ArrayList leakedList = new ArrayList(leakCounts.length);
        for (int count : leakCounts) {
            leakedList.add(count);
        }
        return leakedList;
    }

    /**
     * Debounces updates: a still-running earlier task is cancelled with interruption and a new
     * SwitchRunnable is scheduled 10 seconds out, so of calls closer together than that only the
     * last one is left to run.
     */
    public final void scheduleUpdate(Context context) {
        ScheduledExecutorService scheduledExecutorService =
                TaskExecutors.getInstance().scheduledPool;
        Future future = this.updateTask;
        if (future != null && !future.isDone()) {
            PasswordsUtils.logDebug(
                    "SecurityAnalyzerHelper",
                    "Cancel existing scheduled update task, result: " + this.updateTask.cancel(true));
        }
        this.updateTask =
                scheduledExecutorService.schedule(
                        new SwitchRunnable(this, 11, context),
                        10,
                        TimeUnit.SECONDS);
    }

    /**
     * Replaces the current run. The stored future is cleared, an unfinished previous run is
     * cancelled with interruption, and a new LogFlushTask carrying the guard future and callback
     * is submitted and stored for startDetection to find.
     */
    public final void runCallbackTask(SecurityResultCallback callback, ScheduledFuture timeout) {
        boolean hasCallback = callback != null;
        Future old = (Future) this.pendingFuture.getAndSet(null);
        if (old != null && !old.isDone()) {
            old.cancel(true);
        }
        LogFlushTask logTask =
                new LogFlushTask(this, timeout, hasCallback, callback, 0);
        this.pendingFuture.set(executor.submit(logTask));
    }

    /**
     * Fills in factor hashes for rows still at "-1": it decrypts each password, skips empty ones,
     * hashes the rest in one batch and writes each hash back by account UUID. Unlike the other two
     * passes it has no detection switch. A failed query or null data returns without logging.
     */
    public final void updateUncheckedFactorHashes(Context context) {
        String sql = "factorHash = ? ";
        String uncheckedHash = "-1";
        AnalyzerRepository repository = AnalyzerRepository.getInstance(context);
        QueryResult query = repository.query(PasswordRecord.class, sql, new String[] {uncheckedHash});
        ArrayList uncheckedList = new ArrayList();
        if (query.success) {
            List dataList = (List) query.data;
            if (dataList != null) {
                for (PasswordRecord passwordRecord : (List<PasswordRecord>) dataList) {
                    String password = passwordRecord.decryptPassword();
                    if (TextUtils.isEmpty(password)) {
                        PasswordsUtils.logError(
                                "SecurityAnalyzerHelper",
                                "updateAllUncheckedFactorHash --> password is null " + passwordRecord);
                    } else {
                        Pair pair = new Pair(password, passwordRecord);
                        uncheckedList.add(pair);
                    }
                }
                // Plaintexts are collected in the same order as uncheckedList, so result index idx
                // maps back to the record in the pair at idx.
                List plaintexts = new ArrayList();
                Iterator iterator = uncheckedList.iterator();
                while (iterator.hasNext()) {
                    Pair pair = (Pair) iterator.next();
                    String plain = (String) pair.first;
                    plaintexts.add(plain);
                }
                List factorValues = computeFactorValues(plaintexts);
                List list = (List) factorValues;
                if (list.size() != plaintexts.size()) {
                    PasswordsUtils.logError(
                            "SecurityAnalyzerHelper",
                            "updateAllUncheckedFactorHash --> size not match");
                    return;
                }
                // This loop only logs: it stops at the first hash that is not "-1" and logs once
                // if there is none, which includes an empty list. The writes below run either way.
                Iterator hashIterator = list.iterator();
                while (true) {
                    if (!hashIterator.hasNext()) {
                        PasswordsUtils.logError(
                                "SecurityAnalyzerHelper",
                                "generate factor hash error , update all hash = -1");
                        break;
                    } else if (!((String) hashIterator.next()).equals("-1")) {
                        break;
                    }
                }
                // Each update entity sets only the UUID and the new hash. A hash of "-1" is
                // written back as is, so that row is picked up again on the next pass.
                for (int idx = 0; idx < list.size(); idx++) {
                    PasswordRecord passwordRecord = (PasswordRecord) ((Pair) uncheckedList.get(idx)).second;
                    String newHash = (String) list.get(idx);
                    PasswordRecord updateEntity = new PasswordRecord();
                    updateEntity.setAccountUuid(passwordRecord.accountUuid);
                    updateEntity.setFactorHash(newHash);
                    QueryResult updateResult =
                            AnalyzerRepository.getInstance(context)
                                    .update(updateEntity, updateEntity.accountUuid);
                    // Update failures are logged with the record label, and the pass goes on to
                    // the next row.
                    if (!updateResult.success || updateResult.data == null) {
                        PasswordsUtils.logErrorUpload(
                                "SecurityAnalyzerHelper",
                                "update security factor hash error = " + updateResult.getErrorMessage() + " , label = " + passwordRecord.label);
                    }
                }
                return;
            }
        }
    }

    /**
     * Same pass for leak counts at -1, skipped entirely when leak detection is off. queryLeakTimes
     * runs the batch, and a count left at -1 keeps the row in the next pass.
     */
    public final void updateUncheckedLeakedTimes(Context context) {
        PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(this.appContext);
        if (!detector.isLeakDetectionEnabled()) {
            return;
        }
        String sql = "leakedTimes = ? ";
        String uncheckedTimes = "-1";
        AnalyzerRepository repository = AnalyzerRepository.getInstance(context);
        QueryResult query =
                repository.query(
                        PasswordRecord.class, sql, new String[] {uncheckedTimes});
        ArrayList unchecked = new ArrayList();
        if (!query.success || query.data == null) {
            return;
        }
        // Rows whose password decrypts to empty are reported and left out of the batch, so they
        // keep -1.
        for (PasswordRecord record : (List<PasswordRecord>) query.data) {
            String plain = record.decryptPassword();
            if (TextUtils.isEmpty(plain)) {
                PasswordsUtils.logErrorUpload(
                        "SecurityAnalyzerHelper",
                        "updateAllUncheckedLeakedTimes --> password is null " + record);
            } else {
                Pair pair = new Pair(plain, record);
                unchecked.add(pair);
            }
        }
        ArrayList plaintexts = new ArrayList();
        Iterator iter = unchecked.iterator();
        while (iter.hasNext()) {
            Pair pair = (Pair) iter.next();
            String pw = (String) pair.first;
            plaintexts.add(pw);
        }
        ArrayList leakCounts = queryLeakTimes(plaintexts);
        if (leakCounts.size() != plaintexts.size()) {
            PasswordsUtils.logError(
                    "SecurityAnalyzerHelper",
                    "updateAllUncheckedLeakedTimes --> size not match");
            return;
        }
        // Logs once when every count is -1, including an empty list; it does not stop the writes.
        Iterator countIterator = leakCounts.iterator();
        while (true) {
            if (!countIterator.hasNext()) {
                PasswordsUtils.logError(
                        "SecurityAnalyzerHelper",
                        "measure leaked times error , update all leaked times = -1");
                break;
            } else if (((Integer) countIterator.next()).intValue() != -1) {
                break;
            }
        }
        for (int idx = 0; idx < leakCounts.size(); idx++) {
            PasswordRecord rec = (PasswordRecord) ((Pair) unchecked.get(idx)).second;
            int leakCount = ((Integer) leakCounts.get(idx)).intValue();
            PasswordRecord updateEntity = new PasswordRecord();
            updateEntity.setAccountUuid(rec.accountUuid);
            updateEntity.setLeakedTimes(leakCount);
            QueryResult updateResult =
                    AnalyzerRepository.getInstance(context)
                            .update(updateEntity, updateEntity.accountUuid);
            // Success is judged by the update result carrying data as well as the success flag.
            if (updateResult.success && updateResult.data != null) {
                PasswordsUtils.logDebug(
                        "SecurityAnalyzerHelper",
                        "update security leaked times success = " + rec.describeInfo() + " , leaked times = " + leakCount);
            } else {
                PasswordsUtils.logErrorUpload(
                        "SecurityAnalyzerHelper",
                        "update security leaked times error = " + rec.label);
            }
        }
    }

    /**
     * Runs the three passes in order on the calling thread; an exception in one skips the passes
     * after it and is only logged.
     */
    public final void updateAllUnchecked(Context context) {
        try {
            updateUncheckedStrength(context);
            updateUncheckedFactorHashes(context);
            updateUncheckedLeakedTimes(context);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SecurityAnalyzerHelper", "updateAllUncheckedPasswords error ", e);
        }
    }

    /**
     * Same pass for privacy strength at -1, skipped when weak detection is off. measureStrength
     * turns the scores into levels 0 or 1, and a -1 left by a failed measurement is stored as is,
     * keeping the row unchecked.
     */
    public final void updateUncheckedStrength(Context context) {
        PasswordSecurityDetector detector = PasswordSecurityDetector.getInstance(appContext);
        if (!detector.isWeakDetectionEnabled()) {
            return;
        }
        String sql = "privacyStrength = ? ";
        String uncheckedStrength = String.valueOf(-1);
        AnalyzerRepository repository = AnalyzerRepository.getInstance(context);
        QueryResult query =
                repository.query(
                        PasswordRecord.class, sql, new String[] {uncheckedStrength});
        ArrayList uncheckedList = new ArrayList();
        if (query.success) {
            List dataList = (List) query.data;
            if (dataList != null) {
                for (PasswordRecord passwordRecord : (List<PasswordRecord>) dataList) {
                    String password = passwordRecord.decryptPassword();
                    if (TextUtils.isEmpty(password)) {
                        PasswordsUtils.logError(
                                "SecurityAnalyzerHelper",
                                "updateAllUncheckedStrength --> password is null " + passwordRecord);
                    } else {
                        Pair pair = new Pair(password, passwordRecord);
                        uncheckedList.add(pair);
                    }
                }
                List plaintexts = new ArrayList();
                Iterator iterator = uncheckedList.iterator();
                while (iterator.hasNext()) {
                    Pair pair = (Pair) iterator.next();
                    String plain = (String) pair.first;
                    plaintexts.add(plain);
                }
                ArrayList list = measureStrength(plaintexts);
                if (list.size() != plaintexts.size()) {
                    PasswordsUtils.logError(
                            "SecurityAnalyzerHelper",
                            "updateAllUncheckedStrength --> size not match");
                    return;
                }
                // Logs once when no level differs from -1; the writes below still run.
                Iterator strengthIterator = list.iterator();
                while (true) {
                    if (!strengthIterator.hasNext()) {
                        PasswordsUtils.logError(
                                "SecurityAnalyzerHelper",
                                "measure privacy strength error , update all privacy strength = -1");
                        break;
                    } else if (((Integer) strengthIterator.next()).intValue() != -1) {
                        break;
                    }
                }
                for (int idx = 0; idx < list.size(); idx++) {
                    PasswordRecord passwordRecord = (PasswordRecord) ((Pair) uncheckedList.get(idx)).second;
                    int strength = ((Integer) list.get(idx)).intValue();
                    PasswordRecord updateEntity = new PasswordRecord();
                    updateEntity.setAccountUuid(passwordRecord.accountUuid);
                    updateEntity.setPrivacyStrength(strength);
                    QueryResult updateResult =
                            AnalyzerRepository.getInstance(context)
                                    .update(updateEntity, updateEntity.accountUuid);
                    if (updateResult.success && updateResult.data != null) {
                        PasswordsUtils.logDebug(
                                "SecurityAnalyzerHelper",
                                "update security strength success = "
                                        + passwordRecord.describeInfo()
                                        + " , STRENGTH = "
                                        + strength
                                        + " ,"
                                        + (strength == 0 ? "STRONG" : "WEAK"));
                    } else {
                        PasswordsUtils.logErrorUpload(
                                "SecurityAnalyzerHelper",
                                "update security strength error = " + passwordRecord.describeInfo());
                    }
                }
                return;
            }
        }
    }
}
