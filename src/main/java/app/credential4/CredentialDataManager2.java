/*
 * Keeps a process-wide, in-memory cache of password, passkey and Wi-Fi display data loaded through
 * AnalyzerRepository, and hands callers copies of it. Fetch and refresh calls first post any
 * cached copy to the main thread. They then schedule a task 20000 ms ahead on the single scheduler
 * thread and run a load on the six-thread pool, passing it that scheduled future. The load methods
 * query records, link passwords to passkeys through the password remark and the passkey
 * accountUuid, and split each kind into primary and secondary lists. They sort the primary list
 * and publish both lists to volatile fields. One AtomicReference per data kind holds the latest
 * submitted load, so a new submit can cancel the one before it.
 */
package app.credential4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.miui.passwords.datacenter.model.WifiDisplayInfo;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credentialtype.FidoRecord;
import app.credentialtype.PasswordRecord;
import app.credentialtype.WifiRecordData;
import app.logging.PasswordsUtils;
import app.drasatia.NamedThreadFactory;
import app.password.util.PasswordHelper;
import app.wifi.ListCallback;
import app.wifi2.AnalyzerRepository;
import compare.NullsOrderComparator;
import converter.DisplayInfoConverter;
import result.QueryResult;
import mode.FetchModeMapper;
import security2.SecurityAnalyzer;
import sorting.SortKeyFunction;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Used through the static instance. The methods here replace the volatile collections with new
 * objects rather than editing them, so a reader that copies a field into a local keeps one whole
 * collection.
 */
public final class CredentialDataManager2 {
    // --------------------------------------------------------
    // 单例
    // --------------------------------------------------------
    public static final CredentialDataManager2 instance = new CredentialDataManager2();

    // --------------------------------------------------------
    // 数据容器（volatile 保证跨线程可见性）
    // --------------------------------------------------------
    // Passwords
    public volatile List passwordListPrimary;
    /**
     * Filled by loadPasswordsData. Primary holds sorted accounts whose type is neither 2 nor 3;
     * secondary holds unexpired type-2 accounts in query order. Both stay null until the first
     * load, which is how the copy methods tell "not loaded" from "empty".
     */
    public volatile List passwordListSecondary;
    /**
     * Built by DisplayInfoConverter.buildPasswordMaps from the raw records; resetAndFetchPasswords
     * sets them to empty maps, not null.
     */
    public volatile Map passwordMapPrimary;
    public volatile Map passwordMapSecondary;

    // Passkeys
    public volatile List passkeyListPrimary;
    /**
     * Filled by loadPasskeysData. Primary holds sorted passkeys whose status is neither 2 nor 3;
     * secondary holds unexpired status-2 passkeys. Both are null until loaded.
     */
    public volatile List passkeyListSecondary;
    /**
     * Raw FidoRecords keyed by accountUuid and split by localStatus in the same way; a later
     * record with the same accountUuid replaces an earlier one.
     */
    public volatile Map passkeyMapPrimary;
    public volatile Map passkeyMapSecondary;

    // WiFi
    public volatile ArrayList wifiList;

    // 单一线程专门定时
    public final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(4));
    // 线程池，容量是6
    public final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(6, new NamedThreadFactory(3));
    // 每组数据单独记录最新任务
    public final AtomicReference passwordFetchTask = new AtomicReference();
    /**
     * Each reference holds the Future of the latest load submitted for its kind. The submit and
     * restart methods swap it to null with getAndSet, cancel the old task if unfinished, then
     * store the new Future.
     */
    public final AtomicReference passkeyFetchTask  = new AtomicReference();
    public final AtomicReference wifiFetchTask     = new AtomicReference();

    /**
     * Queues the action on the main looper and returns at once, so it runs later on the UI thread,
     * after the caller's current work; a new Handler is made on each call.
     */
    public static void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
    // --------------------------------------------------------
    // 获取密码 / Passkey 快照
    // --------------------------------------------------------
    public final HashMap getPasswordMapCopy(int fetchMode) {
        // fetchMode 1 selects the primary map and any other value the secondary one. The result is
        // a shallow copy, so later swaps of the field do not reach the caller; a map not yet
        // loaded gives an empty map.
        Map primary = passwordMapPrimary;
        Map secondary = passwordMapSecondary;
        Map src = fetchMode == 1 ? primary : secondary;
        return src != null ? new HashMap(src) : new HashMap();
    }

    /**
     * Unlike the map copy, a list not yet loaded yields null rather than an empty list;
     * fetchPasswordDisplayData relies on that null to skip posting cached data.
     */
    public final ArrayList getPasswordListCopy(int fetchMode) {
        List primary = passwordListPrimary;
        List secondary = passwordListSecondary;
        List src = fetchMode == 1 ? primary : secondary;
        return src != null ? new ArrayList(src) : null;
    }

    /**
     * Passkeys use fetchMode 3 for the primary map, not 1 as passwords do; any other value, 2
     * included, picks the secondary map.
     */
    public final HashMap getPasskeyMapCopy(int fetchMode) {
        Map primary = passkeyMapPrimary;
        Map secondary = passkeyMapSecondary;
        Map src = fetchMode == 3 ? primary : secondary;
        return src != null ? new HashMap(src) : new HashMap();
    }

    public final ArrayList getPasskeyListCopy(int fetchMode) {
        List primary = passkeyListPrimary;
        List secondary = passkeyListSecondary;
        List src = fetchMode == 3 ? primary : secondary;
        return src != null ? new ArrayList(src) : null;
    }

    // 专门获取密码快照
    public final Pair getPasswordListCopies() {
        // Both fields are read into locals once, so the null check and the copy see the same
        // lists. The result is null unless both lists have been loaded.
        List tempList1 = passwordListPrimary;
        List tempList2 = passwordListSecondary;
        if (tempList1 == null || tempList2 == null) {
            return null;
        }
        return new Pair(new ArrayList(tempList1), new ArrayList(tempList2));
    }

    // 专门获取Passkey快照
    public final Pair getPasskeyListCopies() {
        // Same snapshot rule as for passwords: null until both passkey lists exist, otherwise
        // separate copies of each.
        List tempList1 = passkeyListPrimary;
        List tempList2 = passkeyListSecondary;
        if (tempList1 == null || tempList2 == null) {
            return null;
        }
        return new Pair(new ArrayList(tempList1), new ArrayList(tempList2));
    }

    // --------------------------------------------------------
    // 概览类型分支获取
    // --------------------------------------------------------
    public final void fetchPasswordDisplayData(Context context, FetchCallback callback, int targetFetchLevel) {
        // 获取密码快照
        ArrayList cachedData = getPasswordListCopy(targetFetchLevel);
        // 获取密码映射快照
        HashMap cachedMap = getPasswordMapCopy(targetFetchLevel);
        // When a list has been loaded, its copy is posted to the main thread before the new load
        // is queued; with no load yet, only the load path below runs.
        Log.d("DATA_MANAGERCredentialFetchService", "fetchPasswordDisplayData cachedData: " + (cachedData != null));
        if (cachedData != null) {
            // 发送缓存数据回调
            postToMain(new CachedPasswordDelivery(callback, cachedData, cachedMap, 2));
        }
        // Scheduled 20000 ms ahead on the single scheduler thread; its ScheduledFuture is passed
        // into the runnable built next.
        ScheduledFuture<?> timeoutFuture = scheduler.schedule(
                new FetchTimeoutTask(targetFetchLevel, 1, context, callback, this),
                20000L, TimeUnit.MILLISECONDS);
        // Run with execute and not stored in passwordFetchTask, so restartPasswordFetch and
        // submitPasswordRefresh do not cancel this load.
        FetchWithTimeoutTask dataFetchRunnable = new FetchWithTimeoutTask(this, timeoutFuture, targetFetchLevel, context, callback, 1);
        ioExecutor.execute(dataFetchRunnable);
    }

    public final void fetchPasskeyDisplayData(Context context, FetchCallback callback, int targetFetchLevel) {
        // Levels resolved to 0 or 1 go to the password path, 2 or 3 to passkeys and 4 to Wi-Fi;
        // any other result matches no case and does nothing.
        switch (FetchModeMapper.resolveKind(targetFetchLevel)) {
            case 0:
            case 1: {
                // The raw targetFetchLevel, not the resolved kind, is passed on, so
                // getPasswordListCopy still compares that level against 1.
                fetchPasswordDisplayData(context, callback, targetFetchLevel);
                return;
            }

            case 2:
            case 3: {
            // 获取密钥快照
            ArrayList cachedData = getPasskeyListCopy(targetFetchLevel);
            // 获取密钥映射快照
            HashMap cachedMap = getPasskeyMapCopy(targetFetchLevel);
            // Same sequence as the password path: post a cached copy if one is loaded, schedule
            // the 20000 ms task, then run the load, here with 0 as the last argument instead of 1.
            Log.d("DATA_MANAGERCredentialFetchService", "fetchPasskeyDisplayData cachedData: " + (cachedData != null));
            if (cachedData != null) {
                // 发送缓存数据回调
                postToMain(new CachedPasskeyDelivery(callback, cachedData, cachedMap, 0));
            }
            ScheduledFuture<?> timeoutFuture = scheduler.schedule(
                    new FetchTimeoutTask(targetFetchLevel, 0, context, callback, this),
                    20000L, TimeUnit.MILLISECONDS);

                FetchWithTimeoutTask dataFetchRunnable = new FetchWithTimeoutTask(
                        this, timeoutFuture, targetFetchLevel, context, callback, 0);
            ioExecutor.execute(dataFetchRunnable);
            return;
            }

            case 4: {
                // Wi-Fi has no primary or secondary split; a non-null wifiList means loadWifiData
                // has finished at least once.
                if (wifiList != null) {
                    postToMain(new PasswordDetailFragment(this, callback));
                }
                ScheduledFuture<?> timeoutFuture = scheduler.schedule(
                        new PasswordDetailFragment(this, context, callback),
                        20000L, TimeUnit.MILLISECONDS);
                // This Wi-Fi load is also run without being recorded in wifiFetchTask.
                ioExecutor.execute(new PasswordJumpType(this, timeoutFuture, context, callback));
                return;
            }
        }
    }

    // 下面是把异步拿到的数据转换成显示信息的方法 --------------------
    // 加载所有密码记录
    public final Pair loadPasswordsData(Context context) {
        // queryAll's data may be null. The steps below then publish empty lists rather than null,
        // so the copy methods treat passwords as loaded.
        List passwordRecords = (List) AnalyzerRepository.getInstance(context).queryAll(PasswordRecord.class).data;
        Pair pwdMaps = DisplayInfoConverter.buildPasswordMaps(passwordRecords);
        // The maps are published before the display lists are built, so until the end of this call
        // the maps are newer than the lists. The lock is the same monitor holdPassword
        // synchronizes on.
        synchronized (this) {
            passwordMapPrimary = (Map) pwdMaps.first;
            passwordMapSecondary = (Map) pwdMaps.second;
        }

        int size = passwordRecords == null ? 0 : passwordRecords.size();
        ArrayList<PasswordDisplayInfo> primaries = new ArrayList<>(size);
        ArrayList<PasswordDisplayInfo> sorts = new ArrayList<>(size);

        Pair passwordPairs;
        if (passwordRecords == null) {
            passwordPairs = new Pair(primaries, sorts);
        } else {
            // 获得重复密码分组
            Map dupMap = SecurityAnalyzer.getInstance(context).queryDuplicatePasswords();
            List<PasswordDisplayInfo> tempPasswords = new ArrayList<>(size);
            for (PasswordRecord record : (List<PasswordRecord>) passwordRecords) {
                PasswordDisplayInfo info = DisplayInfoConverter.toPasswordInfo(record);
                // Duplicates are detected by factorHash, and the uuids of every account in that
                // group are recorded as its duplicate list.
                List dupGroup = (List) dupMap.get(info.factorHash);
                // The group's members are reduced to a new list of their accountUuids, so the info
                // does not share the analyzer's list.
                if (dupGroup != null) {
                    ArrayList dupAccounts = new ArrayList(dupGroup.size());
                    for (Object dup : dupGroup) {
                        dupAccounts.add(((PasswordDisplayInfo) dup).accountUuid);
                    }
                    info.setDuplicateAccounts(dupAccounts);
                }
                tempPasswords.add(info);
            }

            // 批量查询Passkey信息并关联到Password
            Set<String> remarks = new HashSet<>();
            // A password's remark links it to a passkey: below it is matched against the passkey
            // table's accountUUID column. Empty remarks are skipped, and the set removes repeats
            // so each value is bound once.
            for (PasswordDisplayInfo temp : tempPasswords) {
                String remark = (String) temp.remark;
                if (!TextUtils.isEmpty(remark)) {
                    remarks.add(remark);
                }
            }

            Map<String, PasskeyDisplayInfo> passkeyMap = new HashMap<>();
            // The query runs only with at least one remark and a non-null context. Otherwise
            // passkeyMap stays empty and every password keeps the passkeyInfo the converter gave
            // it until the type split below.
            if (!remarks.isEmpty() && context != null) {
                PasswordDataCenter.getInstance(context);
                passkeyMap = new HashMap<>(remarks.size());
                if (!remarks.isEmpty()) {
                    StringBuilder placeholders = new StringBuilder();
                    ArrayList<String> remarkList = new ArrayList<>(remarks);
                    int count = remarkList.size();
                    // One placeholder per remark, comma-separated; three remarks give "?,?,?".
                    for (int index = 0; index < count; index++) {
                        placeholders.append("?");
                        if (index != count - 1) {
                            placeholders.append(",");
                        }
                    }
                    String selection = "accountUUID IN (" + placeholders + ") AND exchangeStatus = ?";
                    // One slot more than the placeholders, for the exchangeStatus value. With
                    // three remarks the array is {r1, r2, r3, "0"}, so only passkeys with
                    // exchangeStatus 0 come back.
                    String[] selectionArgs = new String[count + 1];
                    for (int index = 0; index < count; index++) {
                        selectionArgs[index] = remarkList.get(index);
                    }
                    selectionArgs[count] = String.valueOf(0);
                    // Unlike the batches of up to 200 in loadPasskeysData, all remarks go into a
                    // single statement here.
                    QueryResult result = AnalyzerRepository.getInstance(context).query(FidoRecord.class, selection, selectionArgs);
                    Object data;
                    // On a failed query or null data, a warning is logged and passkeyMap stays
                    // empty, so the load goes on without passkey links.
                    if (result.success && (data = result.data) != null) {
                        for (FidoRecord record : (List<FidoRecord>) data) {
                            PasskeyDisplayInfo passkeyInfo = DisplayInfoConverter.toPasskeyInfo(record);
                            String accountUuid = record.accountUuid;
                            // A passkey without an accountUuid cannot be matched and is dropped;
                            // when two share one, the later record wins.
                            if (!TextUtils.isEmpty(accountUuid)) {
                                passkeyMap.put(accountUuid, passkeyInfo);
                            }
                        }
                    } else {
                        PasswordsUtils.logWarning("PasswordConvert", "Batch query valid passkey failed: " + result.errorMessage());
                    }
                }
            }
            // 填充Passkey信息到密码记录
            if (!passkeyMap.isEmpty()) {
                // A non-empty remark with no matching passkey sets passkeyInfo to null; an empty
                // remark leaves the value toPasswordInfo produced.
                for (PasswordDisplayInfo temp : tempPasswords) {
                    String remark = (String) temp.remark;
                    if (!TextUtils.isEmpty(remark)) {
                        PasskeyDisplayInfo passkeyInfo = (PasskeyDisplayInfo) passkeyMap.get(remark);
                        temp.passkeyInfo = passkeyInfo;
                    }
                }
            }
            // 按账户类型分组：类型不是 2、3 的放入 primary；类型为 2 且未过期的放入 secondary
            for (PasswordDisplayInfo t : tempPasswords) {
                // Account type 3 matches neither branch and is left out of both lists. For other
                // types, a passkey with status 2 or 3, or none at all, is cleared and version is
                // set to 1; a live passkey keeps the converted version.
                int at = t.accountType;
                if (at != 2 && at != 3) {
                    if (t.passkeyInfo == null || t.passkeyInfo.status == 2 || t.passkeyInfo.status == 3) {
                        t.passkeyInfo = null;
                        t.version = 1;
                    }
                    primaries.add(t);
                } else if (at == 2) {
                    // A type-2 account is dropped outright once lastModifiedTime is past the
                    // window given by PasswordHelper.getExpireDays().
                    if (PasswordHelper.isExpired(PasswordHelper.getExpireDays(), t.lastModifiedTime)) {
                        continue;
                    }
                    // It keeps its passkey only when that passkey has status 2 and lastUsedTime is
                    // still inside the window; every other case clears it and sets version to 1.
                    if (t.passkeyInfo != null && t.passkeyInfo.status == 2) {
                        if (PasswordHelper.isExpired(PasswordHelper.getExpireDays(), t.passkeyInfo.lastUsedTime)) {
                            t.passkeyInfo = null;
                            t.version = 1;
                        }
                    } else {
                        t.passkeyInfo = null;
                        t.version = 1;
                    }
                    sorts.add(t);
                }
            }
            passwordPairs = new Pair(primaries, sorts);
        }
        // The primary list is sorted before it is published to the field. Only the primary list
        // is sorted; the secondary list keeps the order the query returned.
        List sortedList = (List) passwordPairs.first;
        if (sortedList != null && sortedList.size() > 1) {
            sortedList.sort(Comparator.comparing(new SortKeyFunction(6), new NullsOrderComparator(2)));
        }
        // Both lists are swapped in one locked block, so holdPassword cannot run between the two
        // writes.
        synchronized (this) {
            passwordListPrimary = (List) passwordPairs.first;
            passwordListSecondary = (List) passwordPairs.second;
        }
        Log.d("DATA_MANAGERCredentialFetchService", "loadPasswordsData records count: "
                + (passwordRecords == null ? 0 : passwordRecords.size()));
        // Returns the raw maps pair, not the display lists.
        return pwdMaps;
    }

    // 加载所有密钥记录
    public final Pair loadPasskeysData(Context context) {
        // Only rows with exchangeStatus 0 are requested. Both loops below still check
        // exchangeStatus, then log and skip any other value.
        List passkeyRecords = (List) AnalyzerRepository.getInstance(context).query(
                FidoRecord.class, "exchangeStatus = ?", new String[]{String.valueOf(0)}).data;
        // 按状态把记录分到两个映射中，key 为 accountUuid
        HashMap activeRecords = new HashMap();
        HashMap pendingRecords = new HashMap();
        Pair passkeyMaps;
        if (passkeyRecords == null) {
            passkeyMaps = new Pair(activeRecords, pendingRecords);
        } else {
            for (FidoRecord record : (List<FidoRecord>) passkeyRecords) {
                if (record.exchangeStatus != 0) {
                    PasswordsUtils.logDebug("InfoConverter", "invalid fido record = " + record);
                    continue;
                }
                // Status neither 2 nor 3 goes to activeRecords, and status 2 with lastUsedTime
                // inside the expiry window goes to pendingRecords. Status 3 and an expired status
                // 2 are left out of both.
                long status = record.localStatus;
                if (status != 2L && status != 3L) {
                    activeRecords.put(record.accountUuid, record);
                    continue;
                }
                if (status == 2L) {
                    long lastUsedTime = record.lastUsedTime;
                    if (!PasswordHelper.isExpired(PasswordHelper.getExpireDays(), lastUsedTime)) {
                        pendingRecords.put(record.accountUuid, record);
                    }
                }
            }
            passkeyMaps = new Pair(activeRecords, pendingRecords);
        }
        // As in loadPasswordsData, the maps are published before the display lists are built.
        passkeyMapPrimary = (Map) passkeyMaps.first;
        passkeyMapSecondary = (Map) passkeyMaps.second;

        ArrayList<PasskeyDisplayInfo> displaysPri = new ArrayList<>();
        ArrayList<PasskeyDisplayInfo> displaysSec = new ArrayList<>();

        Pair passkeyPairs;
        if (passkeyRecords == null) {
            passkeyPairs = new Pair(displaysPri, displaysSec);
        } else {
            ArrayList<PasskeyDisplayInfo> tempDisplays = new ArrayList<>();
            for (FidoRecord record : (List<FidoRecord>) passkeyRecords) {
                if (record.exchangeStatus != 0) {
                    PasswordsUtils.logDebug("InfoConverter", "invalid fido record = " + record);
                } else {
                    tempDisplays.add(DisplayInfoConverter.toPasskeyInfo(record));
                }
            }
            // 批量查询PasswordRecord信息并关联到Passkey
            if (context != null && !tempDisplays.isEmpty()) {
                Set<String> accountUuids = new HashSet<>();
                Map<String, PasskeyDisplayInfo> passkeyMap = new HashMap<>(tempDisplays.size());
                for (PasskeyDisplayInfo temp : tempDisplays) {
                    String accountUuid = (String) temp.accountUuid;
                    if (!TextUtils.isEmpty(accountUuid)) {
                        accountUuids.add(accountUuid);
                        // Passkeys are indexed by accountUuid. For a repeated accountUuid only the
                        // last passkey is in the index, so only that one gets linked to a
                        // password.
                        passkeyMap.put(accountUuid, temp);
                    }
                }
                if (!accountUuids.isEmpty()) {
                    PasswordDataCenter.getInstance(context);
                    Map<String, PasswordDisplayInfo> passwordInfoMap;
                    if (accountUuids.isEmpty()) {
                        passwordInfoMap = Collections.emptyMap();
                    } else {
                        // 分批查询，每批最多 200 条
                        ArrayList<String> uuidList = new ArrayList<>(accountUuids);
                        int total = uuidList.size();
                        HashMap<String, PasswordDisplayInfo> merged = new HashMap<>(total);
                        int end;
                        // Ids are queried in batches of up to 200: 450 ids give the ranges 0–200,
                        // 200–400 and 400–450, each with its own placeholder list.
                        for (int start = 0; start < total; start = end) {
                            end = start + 200;
                            List<String> batch = uuidList.subList(start, Math.min(end, total));
                            int batchSize = batch.size();
                            StringBuilder placeholders = new StringBuilder();
                            for (int index = 0; index < batchSize; index++) {
                                placeholders.append("?");
                                if (index != batchSize - 1) {
                                    placeholders.append(",");
                                }
                            }
                            // Password rows are matched by their passkeyId column against the
                            // passkey accountUuids.
                            String selection = StringUtils.concat("passkeyId IN (", placeholders.toString(), ")");
                            String[] selectionArgs = batch.toArray(new String[0]);
                            QueryResult result = AnalyzerRepository.getInstance(context).query(PasswordRecord.class, selection, selectionArgs);
                            HashMap<String, PasswordDisplayInfo> batchMap = new HashMap<>(batchSize);
                            Object data;
                            if (result.success && (data = result.data) != null) {
                                for (PasswordRecord record : (List<PasswordRecord>) data) {
                                    PasswordDisplayInfo passwordInfo = DisplayInfoConverter.toPasswordInfo(record);
                                    String remark = passwordInfo.remark;
                                    // Results are keyed by the password's remark, which the fill
                                    // step looks up in passkeyMap; a password with a null remark
                                    // is not linked.
                                    if (remark != null) {
                                        batchMap.put(remark, passwordInfo);
                                    }
                                }
                            } else {
                                // A failed batch is logged and adds nothing; the remaining batches
                                // still run.
                                PasswordsUtils.logWarning("CredentialDataManager", "attachPwdInfo query some error = " + result.errorMessage());
                            }
                            // Later batches overwrite earlier entries with the same remark.
                            merged.putAll(batchMap);
                        }
                        passwordInfoMap = merged;
                    }
                    // 填充PasswordRecord信息到Passkey记录
                    for (Map.Entry<String, PasswordDisplayInfo> entry : passwordInfoMap.entrySet()) {
                        String accountUuid = (String) entry.getKey();
                        PasswordDisplayInfo passwordInfo = entry.getValue();
                        // Only remarks that name a known passkey accountUuid attach; the rest are
                        // ignored.
                        PasskeyDisplayInfo info = (PasskeyDisplayInfo) passkeyMap.get(accountUuid);
                        if (info != null) {
                            info.passwordInfo = passwordInfo;
                        }
                    }
                    // 同步重复密码信息
                    if (!passkeyMap.isEmpty()) {
                        // For every group member whose remark names a passkey that already has a
                        // passwordInfo, that passwordInfo receives the member's duplicateAccounts.
                        Map dupMap = SecurityAnalyzer.getInstance(context).queryDuplicatePasswords();
                        if (!dupMap.isEmpty()) {
                            for (List infos : (Collection<List>) dupMap.values()) {
                                if (infos != null) {
                                    if (!infos.isEmpty()) {
                                        for (PasswordDisplayInfo passwordInfo : (List<PasswordDisplayInfo>) infos) {
                                            String remark = (String) passwordInfo.remark;
                                            if (TextUtils.isEmpty(remark)) {
                                                continue;
                                            } else {
                                                PasskeyDisplayInfo info = (PasskeyDisplayInfo) passkeyMap.get(remark);
                                                if (info != null) {
                                                    PasswordDisplayInfo passwordInfoObj = info.passwordInfo;
                                                    if (passwordInfoObj != null) {
                                                        passwordInfoObj.setDuplicateAccounts(passwordInfo.duplicateAccounts);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 状态不是 2、3 的放入 primary；状态为 2 且未过期的放入 secondary，其余丢弃
            for (PasskeyDisplayInfo t : tempDisplays) {
                // Status 3 and an expired status 2 are dropped. A kept status-2 passkey keeps its
                // password only if that password has account type 2 and lastModifiedTime is not
                // expired.
                int status = t.status;
                if (status == 2 || status == 3) {
                    if (status != 2 || PasswordHelper.isExpired(PasswordHelper.getExpireDays(), t.lastUsedTime)) {
                        continue;
                    } else {
                        PasswordDisplayInfo pInfo = t.passwordInfo;
                        if (pInfo != null && pInfo.accountType == 2) {
                            if (PasswordHelper.isExpired(PasswordHelper.getExpireDays(), pInfo.lastModifiedTime)) {
                                t.passwordInfo = null;
                            }
                        } else {
                            t.passwordInfo = null;
                        }
                        displaysSec.add(t);
                    }
                } else {
                    // A primary passkey drops a linked password that is missing or has account
                    // type 2 or 3, so it keeps only links to accounts in the password primary
                    // list's type range.
                    PasswordDisplayInfo pInfo = t.passwordInfo;
                    if (pInfo == null || pInfo.accountType == 2 || pInfo.accountType == 3) {
                        t.passwordInfo = null;
                    }
                    displaysPri.add(t);
                }
            }
            passkeyPairs = new Pair(displaysPri, displaysSec);
        }
        List sortedList = (List) passkeyPairs.first;
        if (sortedList != null && sortedList.size() > 1) {
            // Sorted with SortKeyFunction(5) where passwords use 6, and with the same
            // NullsOrderComparator(2); the secondary list keeps query order.
            sortedList.sort(Comparator.comparing(new SortKeyFunction(5), new NullsOrderComparator(2)));
        }
        passkeyListPrimary = (List) passkeyPairs.first;
        passkeyListSecondary = (List) passkeyPairs.second;
        Log.d("DATA_MANAGERCredentialFetchService", "loadPasskeysData records count: "
                + (passkeyRecords == null ? 0 : passkeyRecords.size()));
        // Returns the raw FidoRecord maps.
        return passkeyMaps;
    }

    // 加载所有Wi‑FI记录
    public final void loadWifiData(Context context) {
        QueryResult wifiRecordDataQueryResult = AnalyzerRepository.getInstance(context).queryAll(WifiRecordData.class);
        // A failed query is only logged. The method carries on and still replaces wifiList, with
        // an empty list when no data came back.
        if (!wifiRecordDataQueryResult.success) {
            PasswordsUtils.logError("DATA_MANAGERCredentialFetchService", "load wifi data error = " + wifiRecordDataQueryResult.errorMessage() + " " + wifiRecordDataQueryResult.extra);
        }
        List wifiRecords = (List) wifiRecordDataQueryResult.data;
        ArrayList<WifiDisplayInfo> tempList = new ArrayList<>();
        if (wifiRecords != null) {
            // 按 networkId 去重
            Set<Integer> ids = new HashSet<>();
            for (WifiRecordData record : (List<WifiRecordData>) wifiRecords) {
                // Only the first record for each networkId is kept, so the result keeps query
                // order and skips later duplicates.
                if (!ids.contains(record.networkId)) {
                    ids.add(record.networkId);
                    String securityType = record.securityType;
                    // A null securityType becomes "Unknown", so securityTypeName is never null.
                    if (securityType == null) {
                        securityType = "Unknown";
                    }
                    WifiDisplayInfo info = new WifiDisplayInfo();
                    info.wifiId = record.networkId;
                    info.ssid = record.ssid;
                    info.password = record.password;
                    info.securityTypeName = securityType;
                    info.bssid = record.bssid;
                    info.isConnected = record.isConnected;
                    tempList.add(info);
                }
            }
        }
        // Replaced in one write; Wi-Fi has no primary or secondary list and no map.
        wifiList = tempList;
        Log.d("DATA_MANAGERCredentialFetchService", "loadWifiData records count: "
                + (wifiRecords == null ? 0 : wifiRecords.size()));
    }

    // --------------------------------------------------------
    // 下面是重置和刷新数据的方法
    // --------------------------------------------------------
    // 重置并获取密码数据
    public final void resetAndFetchPasswords(Context context, FetchCallback fetchCallback, int fetchMode) {
        // The maps become empty but the lists become null, so getPasswordListCopy and
        // getPasswordListCopies return null and holdPassword does nothing until a load publishes
        // again.
        passwordMapPrimary = new HashMap();
        passwordMapSecondary = new HashMap();
        passwordListPrimary = null;
        passwordListSecondary = null;
        restartPasswordFetch(context, fetchCallback, fetchMode);
    }

    /**
     * Holds a password row the data layer has just written (null: the row is gone) in the loaded
     * list and map, in place of its old entry; a row in Recently deleted or purged leaves them.
     * Nothing is held before the first load.
     */
    public final synchronized void holdPassword(String accountUuid, PasswordRecord record) {
        // Only the primary list and map are changed; the secondary ones are left as they are.
        List list = passwordListPrimary;
        Map map = passwordMapPrimary;
        if (list == null || map == null) {
            return;
        }
        // New collections are built and swapped in, so readers holding the old list or a copy
        // never see a partial edit.
        ArrayList held = new ArrayList(list);
        // Every display entry with this accountUuid is removed first, so repeats collapse into at
        // most one entry.
        held.removeIf(info -> accountUuid.equals(((PasswordDisplayInfo) info).accountUuid));
        HashMap heldMap = new HashMap(map);
        heldMap.remove(accountUuid);
        // A null record, or one with localStatus 2 or 3, only removes. Otherwise the record goes
        // into the map and its converted info into the list, which is re-sorted with the key and
        // comparator loadPasswordsData uses.
        if (record != null && record.localStatus != 2 && record.localStatus != 3) {
            heldMap.put(accountUuid, record);
            held.add(DisplayInfoConverter.toPasswordInfo(record));
            held.sort(Comparator.comparing(new SortKeyFunction(6), new NullsOrderComparator(2)));
        }
        passwordMapPrimary = heldMap;
        passwordListPrimary = held;
    }

    // 取消旧任务后重新获取密码数据
    public final void restartPasswordFetch(Context context, FetchCallback fetchCallback, int fetchMode) {
        // getAndSet: 原子读取旧值并清空
        Future oldTask = (Future) passwordFetchTask.getAndSet(null);
        // cancel(true) interrupts the old load if it is running; a finished task is left alone.
        if (oldTask != null && !oldTask.isDone()) {
            oldTask.cancel(true);
        }
        // The new Future is stored only after submit, so passwordFetchTask is null for that short
        // gap.
        PasswordLoadTask task = new PasswordLoadTask(fetchMode, 0, context, fetchCallback, this);
        passwordFetchTask.set(ioExecutor.submit(task));
    }

    // 刷新密钥数据
    public final void refreshPasskeys(Context context, FetchCallback fetchCallback) {
        // The display lists are copied so the posted data does not change with later reloads.
        Pair copies = getPasskeyListCopies();
        // Cached copies go out only when both passkey lists are loaded and a callback was given;
        // the 20000 ms task below is scheduled either way.
        if (copies != null && fetchCallback != null) {
            postToMain(new PasswordDetailFragment(this, fetchCallback, copies, 8));
        }
        ScheduledFuture<?> loadingBuilder = scheduler.schedule(
                new PasswordDetailFragment(this, fetchCallback, context, 9),
                20000L, TimeUnit.MILLISECONDS);

        // 旧密钥任务仍在运行时交给 ChainedRefreshTask 处理
        Future currentPasskeyTask = (Future) passkeyFetchTask.get();
        // If a passkey load is still running, a ChainedRefreshTask is run on the pool with that
        // Future and the scheduled task instead of cancelling it. Otherwise the refresh is
        // submitted at once and replaces passkeyFetchTask.
        if (currentPasskeyTask != null && !currentPasskeyTask.isDone() && !currentPasskeyTask.isCancelled()) {
            ChainedRefreshTask chainingRunnable = new ChainedRefreshTask(this, currentPasskeyTask, loadingBuilder, fetchCallback, context, 0);
            ioExecutor.execute(chainingRunnable);
        } else {
            submitPasskeyRefresh(context, fetchCallback, loadingBuilder);
        }
    }

    // 刷新密码数据
    public final void refreshPasswords(Context context, FetchCallback fetchCallback) {
        // Same flow as refreshPasskeys, using the password snapshots and passwordFetchTask; the
        // runnables get 3 and 7 where passkeys use 8 and 9.
        Pair copies = getPasswordListCopies();
        if (copies != null && fetchCallback != null) {
            postToMain(new PasswordDetailFragment(this, fetchCallback, copies, 3));
        }
        ScheduledFuture<?> loadingBuilder = scheduler.schedule(
                new PasswordDetailFragment(this, fetchCallback, context, 7),
                20000L, TimeUnit.MILLISECONDS);

        // 旧密码任务仍在运行时交给 ChainedRefreshTask 处理
        Future currentPasswordTask = (Future) passwordFetchTask.get();
        if (currentPasswordTask != null && !currentPasswordTask.isDone() && !currentPasswordTask.isCancelled()) {
            ChainedRefreshTask chainingRunnable = new ChainedRefreshTask(this, currentPasswordTask, loadingBuilder, fetchCallback, context, 1);
            ioExecutor.execute(chainingRunnable);
        } else {
            submitPasswordRefresh(context, fetchCallback, loadingBuilder);
        }
    }

    // 刷新Wi‑Fi数据
    public final void refreshWifi(Context context, ListCallback fetchCallback) {
        // Wi-Fi posts straight from wifiList, with no copy taken here.
        if (wifiList != null && fetchCallback != null) {
            postToMain(new SectionedPasswordAdapter(this, fetchCallback, 0));
        }
        ScheduledFuture<?> loadingBuilder = scheduler.schedule(
                new SectionedPasswordAdapter(this, fetchCallback, context),
                20000L, TimeUnit.MILLISECONDS);

        // 旧Wi‑Fi任务仍在运行时交给 ChainedRefreshTask 处理
        Future currentWifiTask = (Future) wifiFetchTask.get();
        // Same chaining rule as the other refreshes, based on wifiFetchTask.
        if (currentWifiTask != null && !currentWifiTask.isDone() && !currentWifiTask.isCancelled()) {
            ChainedRefreshTask chainingRunnable = new ChainedRefreshTask(this, currentWifiTask, loadingBuilder, fetchCallback, context, 2);
            ioExecutor.execute(chainingRunnable);
        } else {
            submitWifiRefresh(context, fetchCallback, loadingBuilder);
        }
    }

    // --------------------------------------------------------
    // 下面是提交刷新任务的方法
    // --------------------------------------------------------
    public final void submitPasskeyRefresh(Context context, FetchCallback fetchCallback, ScheduledFuture<?> timeoutFuture) {
        // Cancels any unfinished passkey load, one from an earlier refresh included, then records
        // the new RefreshLoadTask so the next refresh or submit can find it.
        Future oldTask = (Future) passkeyFetchTask.getAndSet(null);
        if (oldTask != null && !oldTask.isDone()) {
            oldTask.cancel(true);
        }
        RefreshLoadTask task = new RefreshLoadTask(this, context, timeoutFuture, fetchCallback, 0);
        passkeyFetchTask.set(ioExecutor.submit(task));
    }

    public final void submitPasswordRefresh(Context context, FetchCallback fetchCallback, ScheduledFuture<?> timeoutFuture) {
        Future oldTask = (Future) passwordFetchTask.getAndSet(null);
        if (oldTask != null && !oldTask.isDone()) {
            oldTask.cancel(true);
        }
        // Passwords share passwordFetchTask with restartPasswordFetch, so either path cancels the
        // other's unfinished task.
        RefreshLoadTask task = new RefreshLoadTask(this, context, timeoutFuture, fetchCallback, 1);
        passwordFetchTask.set(ioExecutor.submit(task));
    }

    public final void submitWifiRefresh(Context context, FetchCallback fetchCallback, ScheduledFuture<?> timeoutFuture) {
        Future oldTask = (Future) wifiFetchTask.getAndSet(null);
        if (oldTask != null && !oldTask.isDone()) {
            oldTask.cancel(true);
        }
        // The same runnable type as the Wi-Fi branch of fetchPasskeyDisplayData, but this instance
        // is recorded in wifiFetchTask.
        PasswordJumpType task = new PasswordJumpType(this, context, timeoutFuture, fetchCallback);
        wifiFetchTask.set(ioExecutor.submit(task));
    }
}
