package com.miui.passwords.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.ui.activity.MigrateDataActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.async.TaskExecutors;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 20: local migration, importing the passwords of the browser and of com.miui.contentcatcher. */
@RunWith(RobolectricTestRunner.class)
public class LocalMigrationTest {
    static final String CATCHER = "com.miui.contentcatcher";
    static final String BROWSER = "com.android.browser";
    static final String PERMISSION = "com.miui.passwords.permission.MIGRATION_IMPORTER_DATA";
    static final Uri IMPORTER = Uri.parse("content://com.miui.passwords.importer.provider");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final SharedPreferences status = app.getSharedPreferences("migration_status", 0);
    private ContentProvider importer;
    private Signature maker;

    /** Another app's exporter: nothing moved yet, and it agrees to start a transfer. */
    public static class Exporter extends ContentProvider {
        volatile boolean asked;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putBoolean("checkTransferStateResult", false);
            asked |= "startTransferDataMethod".equals(method);
            answer.putBoolean("isStart", true);
            return answer;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Signs this app with the maker's certificate; the system grants the importer's signature
     * permission to apps signed alike (under Robolectric every caller is this app).
     */
    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        try (ContentProviderClient client = resolver.acquireContentProviderClient(IMPORTER)) {
            importer = client.getLocalContentProvider();
        }
        maker = certificate();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {maker};
        shadowOf(app).grantPermissions(PERMISSION);
    }

    @After
    public void tearDown() {
        // A new process starts with no transfer running.
        ImporterDataProvider.transferInProgress.clear();
        AppProcess.end();
    }

    private static Signature certificate() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509V3CertificateGenerator builder = new X509V3CertificateGenerator();
        builder.setSerialNumber(BigInteger.ONE);
        builder.setIssuerDN(new X500Principal("CN=maker"));
        builder.setSubjectDN(new X500Principal("CN=maker"));
        builder.setNotBefore(new Date(0));
        builder.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        builder.setPublicKey(pair.getPublic());
        builder.setSignatureAlgorithm("SHA256withRSA");
        return new Signature(builder.generate(pair.getPrivate()).getEncoded());
    }

    /** Installs another app, with its exporter under authority unless that is null. */
    private Exporter install(String packageName, Signature signature, String authority) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {signature};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = authority;
        provider.packageName = packageName;
        info.providers = authority == null ? null : new ProviderInfo[] {provider};
        shadowOf(app.getPackageManager()).installPackage(info);
        return authority == null ? null : Robolectric.buildContentProvider(Exporter.class).create(provider).get();
    }

    /** Calls the importer as the given app, with the identity flag set. */
    private Bundle importer(String caller, String method, Bundle extras) {
        shadowOf(importer).setCallingPackage(caller);
        extras.putBoolean("identityVerifyExtras", true);
        return resolver.call(IMPORTER, method, null, extras);
    }

    /** An exporter's database: one table holding one row, given as column, value, column, value... */
    private File database(String table, String... row) {
        File file = new File(app.getCacheDir(), table + ".db");
        ContentValues values = new ContentValues();
        for (int i = 0; i < row.length; i += 2) {
            values.put(row[i], row[i + 1]);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE " + table + " (" + String.join(", ", values.keySet()) + ")");
            db.insert(table, null, values);
        }
        return file;
    }

    /**
     * What an exporter does once started: takes the importer's key and path, gets write access,
     * writes its database AES-GCM encrypted ([12][IV][data]) and hands over the RSA-wrapped key.
     */
    private boolean handOver(String caller, File plain) throws Exception {
        Bundle data = importer(caller, "getTransferData", new Bundle()).getBundle("getTransferDataResult");
        Bundle path = new Bundle();
        path.putString("getUriPermissionDbPath", data.getString("importerDbPath"));
        Uri target = importer(caller, "getUriPermission", path).getParcelable("getUriPermissionResult");
        // The granted Uri writes the file behind it (Robolectric cannot close a ParcelFileDescriptor on this JDK).
        shadowOf(resolver).registerOutputStream(target, new FileOutputStream(data.getString("importerDbPath")));
        KeyGenerator aes = KeyGenerator.getInstance("AES");
        aes.init(256);
        SecretKey key = aes.generateKey();
        byte[] iv = new byte[12];
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        try (OutputStream out = resolver.openOutputStream(target)) {
            out.write(12);
            out.write(iv);
            out.write(gcm.doFinal(Files.readAllBytes(plain.toPath())));
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(data.getString("importerPublicKey"), Base64.DEFAULT))));
        Bundle done = new Bundle();
        done.putByteArray("encryptAESKey", rsa.doFinal(key.getEncoded()));
        return importer(caller, "notifyTransferDone", done).getBoolean("finalDecryption");
    }

    private MigrateDataActivity awaitResult(MigrateDataActivity activity) {
        Background.until("import result", () -> !activity.mSyncStatus.containsValue(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void importsBothAppsPasswordsFromHomeScreen() throws Exception {
        Exporter catcher = install(CATCHER, maker, "com.miui.contentcatcher.exporter.provider");
        Exporter browser = install(BROWSER, maker, "com.miui.webview.exporter.provider");
        File catcherDb = database("autofill_record", "packageName", "com.example.shop", "userName", "ann", "password", "hunter2");
        // Chromium dates count microseconds from 1601.
        long created = System.currentTimeMillis() - 86_400_000L;
        String chromium = String.valueOf(created * 1000 + 11_644_473_600_000_000L);
        File browserDb = database("logins", "signon_realm", "https://mail.example/", "username_value", "bob@mail.example",
                "decrypt_password_value", "s3cret", "date_created", chromium, "date_password_modified", chromium,
                "date_last_used", chromium);

        // The home screen finds data to import in both apps and opens the import screen.
        PasswordMainActivity home = HomeScreen.open();
        Intent[] started = new Intent[1];
        Background.until("import screen", () -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            started[0] = next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MigrateDataActivity.class.getName()) ? next : started[0];
            return started[0] != null;
        });
        assertEquals(1, started[0].getIntExtra("key_migrate_mode", 0));
        MigrateDataActivity activity = Robolectric.buildActivity(MigrateDataActivity.class, started[0]).setup().get();

        // The content catcher goes first, the browser once the catcher's data is in.
        Background.until("catcher started", () -> catcher.asked && status.getInt("local_migration_" + CATCHER, 0) == 1);
        assertTrue(handOver(CATCHER, catcherDb));
        Background.until("browser started", () -> browser.asked && status.getInt("local_migration_" + BROWSER, 0) == 1);
        assertTrue(handOver(BROWSER, browserDb));

        assertEquals(Activity.RESULT_OK, shadowOf(awaitResult(activity)).getResultCode());
        assertEquals(3, status.getInt("local_migration_" + CATCHER, 0));
        try (Cursor c = resolver.query(Uri.parse("content://miui.autofill/password_record"), new String[] {"packageName",
                "userName", "emailAddress", "domain", "password", "stringIv", "migrationStatus", "creationTime"}, null, null, "packageName")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("bob@mail.example https://mail.example/ s3cret " + created, c.getString(2) + " " + c.getString(3)
                    + " " + SecurityHelper.aesDecrypt(c.getString(4), c.getString(5)) + " " + c.getLong(7));
            c.moveToNext();
            assertEquals("com.example.shop ann hunter2 1", c.getString(0) + " " + c.getString(1) + " "
                    + SecurityHelper.aesDecrypt(c.getString(4), c.getString(5)) + " " + c.getInt(6));
        }
        // The decrypted copy is gone, and the app is not let in again.
        assertFalse(new File(app.getDatabasePath("browser"), "browser_decrypted.db").exists());
        assertNull(importer(BROWSER, "getTransferData", new Bundle()));
    }

    @Test
    public void exporterThatNeverHandsOverFailsTheImport() throws Exception {
        Exporter catcher = install(CATCHER, maker, "com.miui.contentcatcher.exporter.provider");
        MigrateDataActivity activity = Robolectric.buildActivity(MigrateDataActivity.class,
                new Intent(app, MigrateDataActivity.class).putExtra("key_migrate_mode", 1)).setup().get();
        Background.until("catcher started", () -> catcher.asked);
        // The watchdog the start queued for 20 s later, run now: the catcher never came back.
        ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) TaskExecutors.getInstance().scheduledPool;
        Runnable[] watchdog = new Runnable[1];
        Background.until("watchdog queued", () -> pool.getQueue().stream().anyMatch(task -> {
            long due = ((Delayed) task).getDelay(TimeUnit.MILLISECONDS);
            watchdog[0] = task;
            return due > 10_000 && due <= 20_000 && pool.remove(task);
        }));
        watchdog[0].run();
        // The browser is not installed: nothing to import there; the whole import failed.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(awaitResult(activity)).getResultCode());
        assertEquals(4, status.getInt("local_migration_" + CATCHER, 0));
    }

    @Test
    public void importerAnswersOnlyVerifiedExportersOneTransferAtATime() throws Exception {
        install(CATCHER, maker, null);
        install(BROWSER, certificate(), null);
        install("com.example.other", maker, null);
        // Refused: no identity flag, an app off the list, the browser signed by another, no permission.
        shadowOf(importer).setCallingPackage(CATCHER);
        assertNull(resolver.call(IMPORTER, "getTransferData", null, new Bundle()));
        assertNull(importer("com.example.other", "getTransferData", new Bundle()));
        assertNull(importer(BROWSER, "getTransferData", new Bundle()));
        shadowOf(app).denyPermissions(PERMISSION);
        assertNull(importer(CATCHER, "getTransferData", new Bundle()));
        shadowOf(app).grantPermissions(PERMISSION);

        // One transfer at a time; one reported done with nothing written fails (4) and frees the caller.
        assertTrue(importer(CATCHER, "getTransferData", new Bundle()).containsKey("getTransferDataResult"));
        assertTrue(importer(CATCHER, "getTransferData", new Bundle()).getBoolean("alreadyInExecuting"));
        Bundle done = new Bundle();
        done.putByteArray("encryptAESKey", new byte[256]);
        assertNull(importer(CATCHER, "notifyTransferDone", done));
        assertEquals(4, status.getInt("local_migration_" + CATCHER, 0));
        assertTrue(importer(CATCHER, "getTransferData", new Bundle()).containsKey("getTransferDataResult"));
    }
}
