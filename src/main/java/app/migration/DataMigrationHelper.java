/*
 * Moves saved passwords and passkeys from another app's exported SQLite database into the local
 * privacy database, and records migration progress in shared preferences. migrateDatabase first
 * probes both content providers, then branches on the source package. For the autofill source it
 * walks tableMapping: password rows are rebuilt by preparePasswordRecord, and passkey rows are
 * checked through FidoCredentialProxy before insertion. For the browser source it reads the logins
 * table and rewrites each row with convertBrowserRow. Password rows are re-encrypted with
 * SecurityHelper.aesEncrypt and matched against existing records through
 * buildSamePasswordSelection, which also backs querySamePassword. Each table's inserts run in one
 * transaction on the target database.
 */
package app.migration;

import app.callbacks.FidoCredentialProxy;
import app.autofill.privacy.FidoCredentialSummaryColumns;
import app.autofill.privacy.PasswordRecordColumns;
import app.autofill.privacy.PrivacyDataDbHelper;
import app.logging.PasswordsUtils;
import app.password.util.PasswordHelper;
import app.fido.error.FidoAuthException;
import migrate.MigrateManager;
import app.credentialtype.PasswordRecord;
import security.SecurityHelper;
import security2.SecurityAnalyzer;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.miui.passwords.PasswordsApp;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import miui.accounts.ExtraAccountManager;

public abstract class DataMigrationHelper {

    private static final String TAG = "DATA_TRANSFERDataMigrationHelper";

    /**
     * Maps each source table to its target table for the autofill source. migrateDatabase iterates
     * this map, and HashMap has no fixed iteration order, so the password table and the passkey
     * table may be handled in either order.
     */
    public static final HashMap<String, String> tableMapping = new HashMap();

    static {
        tableMapping.put("autofill_record", "password_record");
        tableMapping.put("fido_credential_summary_record", "fido_credential_summary_record");
    }

    /**
     * Columns never copied verbatim from the source password table. They are removed after the
     * source and target column sets are intersected, so the target assigns its own ids and status.
     * Values such as stringIv and localStatus are then written fresh by preparePasswordRecord.
     */
    public static final HashSet<String> excludedColumns = new HashSet<String>(
            Arrays.asList(
                    "id",
                    "secretKey",
                    "type",             // 类型
                    "status",           // 状态
                    "uniqueKey",
                    "localStatus",      // 本地字段
                    "eTag",
                    "parentId",
                    "spaceVersion",
                    "stringIv",         // 密码需要二次加密 数据库还要再存入
                    "_id"
            )
    );

    /**
     * The only two columns read from the source passkey table. Both must be non-empty for a row to
     * migrate, and they are also the keys used to find rows that already exist in the target.
     */
    public static final HashSet<String> passkeyColumns = new HashSet<String>(
            Arrays.asList(
                    "credentialId",
                    "fidoUniqueId"
            )
    );

    /**
     * Columns read from the browser's logins table. convertBrowserRow maps them to password_record
     * fields and drops the original names.
     */
    public static final HashSet<String> browserColumns = new HashSet<String>(
            Arrays.asList(
                    "signon_realm",
                    "username_value",
                    "decrypt_password_value",
                    "date_created",
                    "date_password_modified",
                    "date_last_used"
            )
    );

    /**
     * Returns <database folder>/<suffix>/<suffix>_decrypted.db, where suffix is the text after the
     * last dot of packageName. For example, "a.b.browser" gives browser/browser_decrypted.db. A
     * name without a dot makes lastIndexOf return -1, so the whole name becomes the suffix. The
     * subfolder is created as a side effect, but the file itself is not.
     */
    public static String getDecryptedDbPath(Context context, String packageName) {
        String suffix = packageName.substring(packageName.lastIndexOf('.') + 1);
        String dbFileName = suffix + "_decrypted.db";
        // getDatabasePath is used only to find the app's database folder; the file at this exact
        // path is never used.
        File dbFile = context.getDatabasePath(dbFileName);
        File dbFolder = dbFile.getParentFile();
        File autofillDir = new File(dbFolder, suffix);
        if (!autofillDir.exists()) {
            autofillDir.mkdirs();
        }
        File finalDecryptedDb = new File(autofillDir, suffix + "_decrypted.db");
        return finalDecryptedDb.getAbsolutePath();
    }

    /**
     * Uses the same layout as getDecryptedDbPath with an _encrypted.db name, so both files for a
     * package share one subfolder.
     */
    public static String getEncryptedDbPath(Context context, String packageName) {
        String suffix = packageName.substring(packageName.lastIndexOf('.') + 1);
        String dbFileName = suffix + "_encrypted.db";
        File dbFile = context.getDatabasePath(dbFileName);
        File dbFolder = dbFile.getParentFile();
        File autofillDir = new File(dbFolder, suffix);
        if (!autofillDir.exists()) {
            autofillDir.mkdirs();
        }
        File finalDecryptedDb = new File(autofillDir, suffix + "_encrypted.db");
        return finalDecryptedDb.getAbsolutePath();
    }

    /**
     * Returns the RSA public key for DATA_MIGRATION_ALIAS as the Base64 of its encoded form. Flag
     * 0 is Base64.DEFAULT, which wraps lines. The key pair is generated in the Android keystore on
     * the first call and reused afterwards; only the public half leaves the keystore.
     */
    public static String getMigrationPublicKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Generation happens only when no certificate exists under the alias, so repeated calls
        // return the same key. Data encrypted for an earlier call can therefore still be
        // decrypted.
        if (keyStore.getCertificate("DATA_MIGRATION_ALIAS") == null) {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            kpg.initialize(new KeyGenParameterSpec.Builder(
                    "DATA_MIGRATION_ALIAS",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            kpg.generateKeyPair();
        }
        // Reloads the keystore to read back the certificate, whether it was just created or
        // already there. A missing certificate or key ends in an IOException instead of a null
        // return.
        KeyStore keyStore1 = KeyStore.getInstance("AndroidKeyStore");
        keyStore1.load(null);
        Certificate cert = keyStore1.getCertificate("DATA_MIGRATION_ALIAS");
        Key publicKey = cert != null ? cert.getPublicKey() : null;
        if (publicKey == null) {
            throw new IOException("public key not exist");
        }
        return Base64.encodeToString(publicKey.getEncoded(), 0);
    }

    /**
     * Checks sqlite_master with the table name bound as an argument. A null database, an empty
     * name or any query error all yield false, so callers treat failure the same as an absent
     * table.
     */
    public static boolean tableExists(SQLiteDatabase database, String tableName) {
        // 安全检查
        if (database == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        try (Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName})) {
            // 快速检查（只需要检查是否有记录）
            return cursor != null && cursor.getCount() > 0;

        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(TAG, "check table error = " + tableName, e);
            return false;
        }
    }

    public static HashSet<String> getColumnNames(SQLiteDatabase db, String tableName) {
        HashSet<String> columns = new HashSet<>();
        String sql = "PRAGMA table_info(" + tableName + ")";
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    if (nameIndex != -1) {
                        columns.add(cursor.getString(nameIndex));
                    }
                }
            }
        }
        return columns;
    }

    /**
     * Picks the ContentValues.put overload that matches the runtime type of value. A null becomes
     * an explicit putNull, so an insert writes SQL NULL into that column instead of leaving the
     * key out. A Byte[] is stored as its Arrays.toString text, for example "[1, 2]". Any other
     * type is stored through toString.
     */
    public static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Byte[]) {
            values.put(key, Arrays.toString((Byte[]) value));
        } else {
            values.put(key, value.toString()); // 兜底逻辑
        }
    }

    /**
     * Closes a cursor that may be null, logging instead of throwing. This lets it be called from a
     * finally block without hiding an earlier exception.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                PasswordsUtils.logErrorWithThrowable(TAG, "Failed to close resource", e);
            }
        }
    }

    /**
     * Copies one cell while keeping its SQLite storage class: INTEGER as long, FLOAT as double,
     * TEXT as String, BLOB as byte[], and NULL as an explicit null. The type comes from each cell
     * rather than the declared column type, so a mixed-type column is copied row by row exactly as
     * stored.
     */
    public static void putCursorValue(ContentValues values, String key, Cursor cursor, int index) {
        int type = cursor.getType(index);
        switch (type) {
            case Cursor.FIELD_TYPE_NULL:
                values.putNull(key);
                break;
            case Cursor.FIELD_TYPE_INTEGER:
                long longVal = cursor.getLong(index);
                values.put(key, longVal);
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                double doubleVal = cursor.getDouble(index);
                values.put(key, doubleVal);
                break;
            case Cursor.FIELD_TYPE_STRING:
                String strVal = cursor.getString(index);
                values.put(key, strVal);
                break;
            case Cursor.FIELD_TYPE_BLOB:
                byte[] blobVal = cursor.getBlob(index);
                values.put(key, blobVal);
                break;
        }
    }

    /**
     * Turns one copied source row into a target password row by changing values in place. Returns
     * false when encryption yields an empty ciphertext or IV, or when an identical record already
     * exists; the caller then skips the row. The package default and the label are filled in
     * before the duplicate check because that check compares both.
     */
    public static boolean preparePasswordRecord(Context context, ContentValues values) {
        String password = (String) values.get("password");
        // A one-element array serves as the out-parameter through which aesEncrypt hands back the
        // IV.
        String[] stringIv = new String[1];
        String encryptPassword = SecurityHelper.aesEncrypt(password, stringIv);
        String encryptIv = stringIv[0];
        if (!TextUtils.isEmpty(encryptPassword) && !TextUtils.isEmpty(encryptIv)) {
            putValue(values, "password", encryptPassword);
            putValue(values, "stringIv", encryptIv);
            String packageName = (String) values.get("packageName");
            // A row without a package is attributed to this app's own package name, which also
            // decides the label resolved below.
            if (TextUtils.isEmpty(packageName)) {
                String packageName2 = context.getPackageName();
                putValue(values, "packageName", packageName2);
                packageName = packageName2;
            }
            // 设置账户id和localStatus, label
            Account account = ExtraAccountManager.getXiaomiAccount(context);
            // accountId is stored as NULL when ExtraAccountManager returns no account.
            putValue(values, "accountId", account != null ? account.name : null);
            putValue(values, "localStatus", 0);
            putValue(values, "accountUUID", UUID.randomUUID().toString());
            // The label is resolved from the package alone (domain is null), unlike
            // convertBrowserRow, which also passes the domain.
            putValue(values, "label", PasswordHelper.resolveLabel(packageName, null));
            List<String> passwordList = new ArrayList<>();
            passwordList.add(password);
            // The factor value is computed from the plaintext password, and the first element of
            // the result is used. Duplicate detection therefore compares factorHash columns and
            // needs no decryption of stored rows.
            List<String> stringList = SecurityAnalyzer.getInstance(context).computeFactorValues(passwordList);
            String factorHash = stringList.get(0);
            // 拦截并且跳过已经存在的密码
            if (hasSamePassword(values.getAsString("packageName"), values.getAsString("name"), values.getAsString("userName"),
                    values.getAsString("emailAddress"), values.getAsString("phone"), values.getAsString("domain"),
                    values.getAsString("label"), factorHash)) {
                // An existing match stops here, before factorHash and migrationStatus are set. If
                // the hash is "-1" or empty, buildSamePasswordSelection returns null,
                // hasSamePassword returns false and the row goes on to be inserted.
                PasswordsUtils.logError(TAG, "local db has same password , skip = " + values);
                return false;
            }
            // The stored factorHash lets later runs detect this row as a duplicate.
            // migrationStatus 1 is the value that querySamePassword filters on.
            putValue(values, "factorHash", factorHash);
            putValue(values, "migrationStatus", 1);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the password provider returns at least one row matching every identity
     * field plus factorHash. A null selection, caused by an unusable hash, returns false without a
     * query. The content resolver is taken from PasswordsApp.e, not from a passed Context.
     */
    public static boolean hasSamePassword(String packageName, String name, String userName, String emailAddress, String phone,
                                          String domain, String label, String factorHash) {
        Pair<String, String[]> pair = buildSamePasswordSelection(packageName, name, userName, emailAddress, phone, domain, label, factorHash, false);
        if (pair == null) {
            return false;
        }
        String selection = (String) pair.first;
        String[] selectionArgs = (String[]) pair.second;
        Cursor query = null;
        try {
            query = PasswordsApp.e.getContentResolver().query(PasswordRecordColumns.CONTENT_URI, null, selection, selectionArgs, null);
            if (query == null || query.getCount() < 1) {
                return false;
            }
            return true;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Matches like hasSamePassword, but also requires id IS NULL (excludeId true) and
     * migrationStatus = 1. Returns the first matching row as a PasswordRecord, or null when
     * nothing matches, the hash is unusable or any exception occurs.
     */
    public static PasswordRecord querySamePassword(String packageName, String name, String userName, String emailAddress, String phone,
                                                   String domain, String label, String factorHash) {
        Cursor query = null;
        try {
            Pair<String, String[]> pair = buildSamePasswordSelection(packageName, name, userName, emailAddress, phone,
                    domain, label, factorHash, true);
            if (pair == null) {
                return null;
            }
            String selection = (String) pair.first;
            String[] selectionArgs = (String[]) pair.second;
            // The migrationStatus placeholder goes last, so its value must also be the last
            // argument. For example, eight selection args become nine, with "1" at the end.
            String newSelection = selection + " AND migrationStatus = ?";
            String[] newSelectionArgs = null;
            if (selectionArgs != null && selectionArgs.length > 0) {
                newSelectionArgs = new String[selectionArgs.length + 1];
                System.arraycopy(selectionArgs, 0, newSelectionArgs, 0, selectionArgs.length);
                newSelectionArgs[newSelectionArgs.length - 1] = String.valueOf(1);
            } else {
                newSelectionArgs = new String[]{String.valueOf(1)};
            }
            query = PasswordsApp.e.getContentResolver().query(PasswordRecordColumns.CONTENT_URI, null, newSelection, newSelectionArgs, null);
            if (query == null || !query.moveToNext()) {
                return null;
            }
            return PasswordRecord.fromCursor(query);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(TAG, "Query same password failed: ", e);
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Builds an AND-joined WHERE clause. Each non-empty field becomes "col = ?" and each empty
     * field becomes "col IS NULL", since "= NULL" never matches in SQL. Because of this, an empty
     * string is looked up as NULL. Example: packageName "p", hash "h" and every other field empty
     * give "packageName = ? AND name IS NULL AND ... AND label IS NULL AND factorHash = ?" with
     * args ["p","h"].
     */
    public static Pair<String, String[]> buildSamePasswordSelection(String packageName, String name, String userName, String emailAddress, String phone,
                                                                    String domain, String label, String factorHash, boolean excludeId) {
        // "-1" and an empty hash are rejected before any clause is built. Callers read the null
        // result as "no duplicate".
        if ("-1".equals(factorHash) || TextUtils.isEmpty(factorHash)) {
            PasswordsUtils.logDebug(TAG, "get same password error " + factorHash);
            return null;
        }
        ArrayList conditions = new ArrayList();
        ArrayList args = new ArrayList();
        // Restricts the match to rows whose id column is NULL.
        if (excludeId) {
            conditions.add("id IS NULL");
        }
        if (!TextUtils.isEmpty(packageName)) {
            conditions.add("packageName = ?");
            args.add(packageName);
        } else {
            conditions.add("packageName IS NULL");
        }
        if (!TextUtils.isEmpty(name)) {
            conditions.add("name = ?");
            args.add(name);
        } else {
            conditions.add("name IS NULL");
        }
        if (!TextUtils.isEmpty(userName)) {
            conditions.add("userName = ?");
            args.add(userName);
        } else {
            conditions.add("userName IS NULL");
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            conditions.add("emailAddress = ?");
            args.add(emailAddress);
        } else {
            conditions.add("emailAddress IS NULL");
        }
        if (!TextUtils.isEmpty(phone)) {
            conditions.add("phone = ?");
            args.add(phone);
        } else {
            conditions.add("phone IS NULL");
        }
        if (!TextUtils.isEmpty(domain)) {
            conditions.add("domain = ?");
            args.add(domain);
        } else {
            conditions.add("domain IS NULL");
        }
        if (!TextUtils.isEmpty(label)) {
            conditions.add("label = ?");
            args.add(label);
        } else {
            conditions.add("label IS NULL");
        }
        // factorHash is already known to be non-empty here, so this clause is always added.
        if (!TextUtils.isEmpty(factorHash)) {
            conditions.add("factorHash = ?");
            args.add(factorHash);
        }
        String join = String.join(" AND ", conditions);
        // Arguments were added in the same order as their "?" conditions, which keeps placeholders
        // and values aligned.
        String[] array = (String[]) args.toArray(new String[0]);
        return new Pair(join, array);
    }

    /**
     * Rewrites one browser logins row into password_record fields. It builds a fresh ContentValues
     * and then replaces the contents of values, so no browser column names reach the insert.
     * Returns false and leaves values untouched when encryption yields an empty password or IV.
     */
    public static boolean convertBrowserRow(Context context, ContentValues values) {
        ContentValues contentValues = new ContentValues();
        String decryptPassword = values.getAsString("decrypt_password_value");
        String[] stringIv = new String[1];
        String encryptPassword = SecurityHelper.aesEncrypt(decryptPassword, stringIv);
        String encryptIv = stringIv[0];
        if (TextUtils.isEmpty(encryptPassword) || TextUtils.isEmpty(encryptIv)) {
            PasswordsUtils.logError(TAG, "password or iv is null = " + values.getAsString("username_value"));
            return false;
        }
        putValue(contentValues, "password", encryptPassword);
        putValue(contentValues, "stringIv", encryptIv);
        // 邮箱、手机号、用户名
        String userName = values.getAsString("username_value");
        // A null or blank user name is stored under userName.
        String key = "userName";
        // 检查手机号和邮箱两种格式
        if (userName != null && !userName.trim().isEmpty()) {
            // 邮箱
            Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$");
            // 手机号
            Pattern phonePattern = Pattern.compile("^1[3-9]\\d{9}$");
            // Matching uses the trimmed text, but the untrimmed original is stored. The email
            // pattern needs dotted local segments, "@", dotted domain labels and a 2–7 letter
            // ending. The phone pattern needs exactly 11 digits, starting with 1 followed by a
            // digit from 3 to 9.
            String trimUserName = userName.trim();
            if (emailPattern.matcher(trimUserName).matches()) {
                key = "emailAddress";
            } else if (phonePattern.matcher(trimUserName).matches()) {
                key = "phone";
            } else {
                key = "userName";
            }
        }
        // Exactly one of userName, emailAddress or phone receives the value.
        putValue(contentValues, key, userName);
        String domain = values.getAsString("signon_realm");
        putValue(contentValues, "domain", domain);
        // Every browser row is attributed to this fixed package, which is used both for the
        // signature lookup and for the label.
        String packageName = "com.android.browser";
        putValue(contentValues, "packageName", packageName);
        // 时间
        putValue(contentValues, "creationTime", parseChromiumTime(values.getAsString("date_created")));
        // A missing, unparsable or implausible timestamp becomes the current time, so such rows
        // carry the migration moment instead.
        putValue(contentValues, "modificationTime", parseChromiumTime(values.getAsString("date_password_modified")));
        putValue(contentValues, "lastUsedTime", parseChromiumTime(values.getAsString("date_last_used")));
        // 获取签名信息
        String signatures = null;
        // A failed signature lookup is only logged. signatures is then stored as NULL and the row
        // still migrates.
        try {
            signatures = SecurityHelper.getSignatureSha256(context, packageName);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(TAG, "convertBrowserFields error = ", e);
        }
        putValue(contentValues, "signatures", signatures);
        // 设置账户id和localStatus, label
        Account account = ExtraAccountManager.getXiaomiAccount(context);
        putValue(contentValues, "accountId", account != null ? account.name : null);
        putValue(contentValues, "localStatus", 0);
        putValue(contentValues, "accountUUID", UUID.randomUUID().toString());
        // Unlike password rows from the autofill source, the label here also takes the sign-on
        // realm into account.
        putValue(contentValues, "label", PasswordHelper.resolveLabel(packageName, domain));
        // 覆盖原来的 ContentValues
        values.clear();
        // putAll after clear means the caller's object now holds only the converted fields.
        values.putAll(contentValues);
        return true;
    }

    /**
     * 解析 Chromium/WebKit 时间戳
     *
     * @param chromiumTimeStr Chromium 时间字符串（微秒）
     * @return Unix 时间戳（毫秒），解析失败或超出合理范围时返回当前时间
     */
    public static long parseChromiumTime(String chromiumTimeStr) {
        // Any empty input returns the current clock, the same fallback used for every failure
        // below.
        if (TextUtils.isEmpty(chromiumTimeStr)) {
            return System.currentTimeMillis();
        }

        try {
            // Trimming allows surrounding spaces. Non-numeric text throws NumberFormatException,
            // which the catch turns into the current time.
            long chromiumMicros = Long.parseLong(chromiumTimeStr.trim());

            // 1601-01-01 到 1970-01-01 的微秒差
            final long EPOCH_DIFF_MICROS = 11644473600000000L;

            // 检查是否小于基准值（相当于 1970 年以前）
            if (chromiumMicros <= EPOCH_DIFF_MICROS) {
                // Values at or before the epoch offset would convert to zero or negative
                // milliseconds, so they fall back to now.
                return System.currentTimeMillis();
            }

            // 转换为毫秒
            long unixTimeMillis = (chromiumMicros - EPOCH_DIFF_MICROS) / 1000;

            // 检查是否在合理范围内
            long currentTime = System.currentTimeMillis();
            // Five years is 157,680,000,000 ms, leap days ignored. Example: 13300000000000000 µs
            // minus 11644473600000000 gives 1655526400000000 µs, which integer division turns into
            // 1655526400000 ms.
            final long FIVE_YEARS_MILLIS = 5L * 365 * 24 * 60 * 60 * 1000;

            // The converted value is kept only when it lies within five years of the device clock
            // in either direction; otherwise the current time is returned.
            if (Math.abs(unixTimeMillis - currentTime) > FIVE_YEARS_MILLIS) {
                return currentTime;
            }
            PasswordsUtils.logDebug(TAG, "valid browser chromium time = " + unixTimeMillis);
            return unixTimeMillis;

        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * Stores status under local_migration_<packageName> in the "migration_status" preferences
     * using apply, which writes asynchronously. Status 3 also reports a true result to
     * MigrateManager and status 4 a false one; any other value is only stored.
     */
    public static void setLocalMigrationStatus(int status, Context context, String packageName) {
        SharedPreferences.Editor editor = context.getSharedPreferences("migration_status",
                Activity.MODE_PRIVATE).edit();
        editor.putInt("local_migration_" + packageName, status);
        editor.apply();
        if (3 == status) {
            MigrateManager.getInstance().updateLocalMigrateResult(context, packageName, true);
        } else if (4 == status) {
            MigrateManager.getInstance().updateLocalMigrateResult(context, packageName, false);
        }
    }

    /**
     * Only success writes the value 10; a failure call leaves whatever value was stored before.
     */
    public static void markMigrationCompleted(Context context, String packageName, boolean success) {
        if (success) {
            SharedPreferences.Editor editor = context.getSharedPreferences("migration_status",
                    Activity.MODE_PRIVATE).edit();
            editor.putInt("migration_completed_" + packageName, 10);
            editor.apply();
        }
    }

    /**
     * An absent key reads as 0, so a package counts as completed only after
     * markMigrationCompleted(..., true) has stored a value of at least 10.
     */
    public static boolean isMigrationCompleted(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences("migration_status",
                Activity.MODE_PRIVATE);
        int status = prefs.getInt("migration_completed_" + packageName, 0);
        return status >= 10;
    }

    /**
     * Returns true only when both providers respond and every table handled for the package
     * migrates. An unknown packageName returns false. Missing source tables, skipped duplicates
     * and rows that fail conversion do not count as failures.
     */
    public static boolean migrateDatabase(Context context, String sourceDbPath, String packageName) {
        boolean providerReady = false;
        boolean passwordProviderReady = false;
        try {
            // A query with no projection or selection serves only as a readiness probe; the cursor
            // is closed at once and its rows are never read.
            Cursor cursor = context.getContentResolver().query(PasswordRecordColumns.CONTENT_URI,
                    null, null, null, null);
            if (cursor != null) {
                cursor.close();
                passwordProviderReady = true;
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(TAG, "Password provider query failed", e);
        }
        // 密码 provider 可用时才检查 fido provider
        if (passwordProviderReady) {
            try {
                Cursor cursor = context.getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI,
                        null, null, null, null);
                if (cursor != null) {
                    cursor.close();
                    providerReady = true;
                }
            } catch (Exception e) {
                PasswordsUtils.logErrorWithThrowable(TAG,
                        "Fido provider query failed", e);
            }
        }

        PasswordsUtils.logDebug(TAG, "check provider is ready = " + providerReady);
        // providerReady is set only by the passkey probe, which runs only after the password probe
        // succeeded, so both providers must answer.
        if (!providerReady) {
            return false;
        }
        // Autofill source: each mapped table is migrated on its own, with a separate transaction.
        if ("com.miui.contentcatcher".equals(packageName)) {
            boolean allSuccess = true;
            for (Map.Entry<String, String> entry : tableMapping.entrySet()) {
                // source -> target
                String sourceTable = entry.getKey();
                String targetTable = entry.getValue();
                boolean isAutofillTable = sourceTable.equals("autofill_record");
                // The target database and a read-only handle on the source file are obtained for
                // each table, and the source is closed after that table is done.
                PrivacyDataDbHelper privacyDataDbHelper = PrivacyDataDbHelper.getInstance(context);
                SQLiteDatabase targetDb = privacyDataDbHelper.getWritableDatabase();
                // 打开源数据库
                SQLiteDatabase sourceDb = SQLiteDatabase.openDatabase(
                        sourceDbPath, null, SQLiteDatabase.OPEN_READONLY);
                // success stays true when the source table is missing or shares no columns with
                // the target, so those cases do not fail the run.
                boolean success = true;
                if (isAutofillTable) {
                    // 检查表存在
                    if (!tableExists(sourceDb, sourceTable)) {
                        PasswordsUtils.logDebug(TAG, "source table is null , success = " + sourceTable);
                    } else {
                        // 获取列名
                        HashSet<String> columnsSet = getColumnNames(sourceDb, sourceTable);
                        HashSet<String> targetColumnsSet = getColumnNames(targetDb, targetTable);
                        // The copied columns are (source ∩ target) minus excludedColumns. Example:
                        // source {id, password, name, stringIv} and target {id, password, name,
                        // stringIv, label} leave {password, name}.
                        columnsSet.retainAll(targetColumnsSet);
                        columnsSet.removeAll(excludedColumns);
                        // 没有公共列，跳过此表
                        if (columnsSet.isEmpty()) {
                            PasswordsUtils.logError(TAG, "No common columns for: " + sourceTable + " -> " + targetTable);
                        } else {
                            Cursor cursor = null;
                            try {
                                cursor = sourceDb.query(
                                        sourceTable,
                                        columnsSet.toArray(new String[0]),
                                        null, null, null, null, null
                                );
                                // The transaction starts after the source query, so every insert
                                // for this table commits or rolls back together.
                                targetDb.beginTransaction();
                                while (cursor != null && cursor.moveToNext()) {
                                    ContentValues values = new ContentValues();
                                    for (String column : columnsSet) {
                                        int columnIndex = cursor.getColumnIndex(column);
                                        if (columnIndex >= 0) {
                                            putCursorValue(values, column, cursor, columnIndex);
                                        }
                                    }
                                    // 跳过加密失败或本地已存在的密码
                                    if (!preparePasswordRecord(context, values)) {
                                        // A skipped row does not change success, so duplicates and
                                        // failed encryptions do not fail the table.
                                        continue;
                                    }
                                    long rowId = targetDb.insert(targetTable, null, values);
                                    // The first failed insert ends the loop and leaves the
                                    // transaction unmarked, so endTransaction rolls back every
                                    // earlier row of this table.
                                    if (rowId == -1) {
                                        PasswordsUtils.logError(TAG, "insert error = " + values);
                                        success = false;
                                        break;
                                    }
                                }
                                if (success) {
                                    // 标记事务成功
                                    targetDb.setTransactionSuccessful();
                                }
                            } catch (Exception e) {
                                PasswordsUtils.logErrorWithThrowable(TAG, "handlePasswordTable error = ", e);
                                success = false;
                            } finally {
                                closeCursor(cursor);
                                // The inTransaction check is needed because the query can throw
                                // before beginTransaction runs.
                                if (targetDb.inTransaction()) {
                                    targetDb.endTransaction();
                                }
                            }
                        }
                    }
                } else {
                    // 检查表存在
                    if (!tableExists(sourceDb, sourceTable)) {
                        PasswordsUtils.logDebug(TAG, "source table is null , success = " + sourceTable);
                    } else {
                        // 复制一份 passkeyColumns 成为迁移字段
                        HashSet<String> columnsSet = new HashSet<>(passkeyColumns);
                        List<ContentValues> list = new ArrayList<>();
                        // One proxy is created per passkey table with argument 0, and it is
                        // unbound in the finally block however the table ends.
                        FidoCredentialProxy fidoProxy = new FidoCredentialProxy(0);
                        try (Cursor cursor = sourceDb.query(
                                sourceTable, columnsSet.toArray(new String[0]),
                                null, null, null, null, null
                        )) {
                            while (cursor != null && cursor.moveToNext()) {
                                // 组装 ContentValues
                                ContentValues contentValues = new ContentValues();
                                for (String column : columnsSet) {
                                    int columnIndex = cursor.getColumnIndex(column);
                                    if (columnIndex >= 0) {
                                        putCursorValue(contentValues, column, cursor, columnIndex);
                                    }
                                }
                                // 检查必要字段 fidoUniqueId、credentialId 不能为空
                                boolean validContent = true;
                                for (String column : passkeyColumns) {
                                    Object value = contentValues.get(column);
                                    // A null value and an empty string are both treated as a
                                    // missing field.
                                    if (!contentValues.containsKey(column) || (value == null || TextUtils.isEmpty(contentValues.getAsString(column)))) {
                                        PasswordsUtils.logError(TAG, "Missing required field: " + column + " in row");
                                        validContent = false;
                                        break;
                                    }
                                }
                                if (!validContent) {
                                    continue;
                                }
                                // A source row is skipped without failing the table when any
                                // target row already has either the same fidoUniqueId or the same
                                // credentialId.
                                try (Cursor cursor2 = targetDb.query(targetTable, new String[]{"fidoUniqueId"},
                                        "fidoUniqueId =? OR credentialId =?",
                                        new String[]{contentValues.getAsString("fidoUniqueId"), contentValues.getAsString("credentialId")},
                                        null, null, null)) {
                                    if (cursor2.getCount() != 0) {
                                        PasswordsUtils.logDebug(TAG, "passkey target db already has same unique key = "
                                                + contentValues.getAsString("fidoUniqueId") + " , "
                                                + contentValues.getAsString("credentialId"));
                                        continue;
                                    }
                                }
                                // fidoUniqueId, credentialId 是直接迁移
                                List<String> fidoCredentialIdList = new ArrayList<>();
                                fidoCredentialIdList.add(contentValues.getAsString("credentialId"));
                                try {
                                    // The export is called one credential at a time. The row is
                                    // queued only when the result is non-empty; a
                                    // FidoAuthException is logged and drops just that row.
                                    List<String> taContentValues = fidoProxy.exportCredentials(fidoCredentialIdList);
                                    PasswordsUtils.logDebug(TAG, "migration passkey parse ta result = " + taContentValues);
                                    if (!taContentValues.isEmpty()) {
                                        // 设置 accountUUID、状态和时间
                                        contentValues.put("accountUUID", UUID.randomUUID().toString());
                                        contentValues.put("localStatus", 0);
                                        contentValues.put("retryTimes", 0);
                                        // Fixed status values and the current time replace
                                        // anything from the source, since only the two id columns
                                        // were read.
                                        contentValues.put("exchangeStatus", 2);
                                        contentValues.put("creationTime", System.currentTimeMillis());
                                        contentValues.put("modificationTime", System.currentTimeMillis());
                                        contentValues.put("lastUsedTime", System.currentTimeMillis());
                                        PasswordsUtils.logDebug(TAG, "migration passkey content_values = " + contentValues);
                                        list.add(contentValues);
                                    }
                                } catch (FidoAuthException e) {
                                    PasswordsUtils.logErrorWithThrowable(TAG, "passkey export error = ", e);
                                }
                            }
                            // Inserts start only after every export call is done, and the queued
                            // rows go into the target in one transaction.
                            targetDb.beginTransaction();
                            for (ContentValues contentValues : list) {
                                long rowId = targetDb.insert(targetTable, null, contentValues);
                                if (rowId == -1) {
                                    PasswordsUtils.logError(TAG, "insert error = " + contentValues);
                                    success = false;
                                    break;
                                }
                            }
                            if (success) {
                                // 标记事务成功
                                targetDb.setTransactionSuccessful();
                            }
                        } catch (Exception e) {
                            PasswordsUtils.logError(TAG, "handleFidoTable error = " + e);
                            success = false;
                        } finally {
                            // The proxy is unbound here on success, failure and exception alike.
                            if (targetDb != null && targetDb.inTransaction()) {
                                targetDb.endTransaction();
                            }
                            fidoProxy.unbindService();
                        }
                    }
                }
                // Each table's result feeds allSuccess. One failed table makes the run return
                // false, while tables that committed stay committed.
                sourceDb.close();
                if (success) {
                    PasswordsUtils.logDebug(TAG, "Successfully migrated table: " + sourceTable);
                } else {
                    PasswordsUtils.logError(TAG, "Failed to migrate table: " + sourceTable);
                    allSuccess = false;
                }
            }
            return allSuccess;
        } else if ("com.android.browser".equals(packageName)) {
            // 浏览器
            PrivacyDataDbHelper privacyDataDbHelper = PrivacyDataDbHelper.getInstance(context);
            // Browser source: a single logins table is converted and written to password_record.
            SQLiteDatabase targetDb = privacyDataDbHelper.getWritableDatabase();
            // 2. 打开源数据库
            SQLiteDatabase sourceDb = SQLiteDatabase.openDatabase(sourceDbPath, null, SQLiteDatabase.OPEN_READONLY);
            // If the logins table does not exist, the source is closed and the run counts as
            // successful.
            String sourceTable = "logins";
            // 检查表存在
            if (!tableExists(sourceDb, sourceTable)) {
                PasswordsUtils.logDebug(TAG, "source table is null , success = " + sourceTable);
                sourceDb.close();
                return true;
            }
            // 3. 准备迁移
            HashSet<String> columnsSet = new HashSet<>(browserColumns);
            List<ContentValues> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = sourceDb.query(
                        sourceTable, columnsSet.toArray(new String[0]),
                        null, null, null, null, null
                );
                // Rows that convertBrowserRow rejects are dropped and do not fail the run.
                while (cursor != null && cursor.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    for (String column : columnsSet) {
                        int columnIndex = cursor.getColumnIndex(column);
                        if (columnIndex >= 0) {
                            putCursorValue(contentValues, column, cursor, columnIndex);
                        }
                    }
                    // 转换数据
                    if (convertBrowserRow(context, contentValues)) {
                        list.add(contentValues);
                    }
                }
                // 开始事务
                targetDb.beginTransaction();
                for (ContentValues values : list) {
                    // The log uses a copy with accountUUID removed; the unmodified values are what
                    // gets inserted.
                    ContentValues logValues = values == null ? new ContentValues() : new ContentValues(values);
                    logValues.remove("accountUUID");
                    PasswordsUtils.logDebug(TAG, "browser values insert = " + logValues);
                    long rowId = targetDb.insert("password_record", null, values);
                    if (rowId == -1) {
                        PasswordsUtils.logError(TAG, "handleBrowserTable insert error!");
                        // Returning from inside the try still runs the finally block, which ends
                        // the transaction without marking it successful and so rolls back every
                        // browser row inserted so far.
                        return false;
                    }
                }
                // 标记事务成功
                targetDb.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                PasswordsUtils.logErrorWithThrowable(TAG, "handleBrowserTable error = ", e);
                return false;
            } finally {
                closeCursor(cursor);
                sourceDb.close();
                if (targetDb != null && targetDb.inTransaction()) {
                    targetDb.endTransaction();
                }
            }
        }
        // Any package other than the two handled above is not migrated.
        return false;
    }
}
