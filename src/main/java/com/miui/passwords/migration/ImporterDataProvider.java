/*
 * Serves a data-migration handshake to other packages through ContentProvider.call. The
 * checkPasswordUsability probe is answered to anyone. Every other method name first goes through a
 * caller check: migration not yet completed, migration permission held, package on
 * allowedCallingPackages, and signed with this app's own certificate. The verified methods fit
 * together. getUriPermission hands out a writable file URI. getTransferData returns the public key
 * and the encrypted-database path. notifyTransferDone takes an RSA-wrapped AES key, decrypts and
 * migrates the database, then deletes the files. transferInProgress tracks one active transfer per
 * calling package and is cleared on failure or completion.
 */
package com.miui.passwords.migration;

import app.async.TaskExecutors;

import app.sync.FeatureSupport;

import app.credentialtype.CacheType;

import logging.Logger;

import app.migration.DataMigrationHelper;

import app.migration.DeferredTask;

import app.password.util.PasswordHelper;

import provider.LogFileFilter;

import security.SecurityHelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import miui.os.Build;

public class ImporterDataProvider extends ContentProvider {
    private static final String TAG = "DATA_TRANSFERImporterDataProvider";
    /**
     * Packages that may run the migration. It is filled in the static initializer and checked both
     * in call() and again in grantDbUriPermission.
     */
    public static final ArrayList<String> allowedCallingPackages;
    /**
     * Maps a calling package name to Boolean.TRUE while its transfer is active. A missing entry or
     * FALSE means no transfer is running.
     */
    public static final HashMap transferInProgress;

    /**
     * The provider works only through call(). The CRUD methods do nothing: insert and query return
     * null, and update and delete report zero rows.
     */
    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return false;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final Bundle call(String str, String str2, Bundle bundle) {
        boolean z = false;
        // Answered for any caller before the identity check. The result is true only when the
        // framework supports the new passwords, the current user is the owner, and the build is
        // not international.
        if (str.equals("checkPasswordUsability")) {
            Bundle bundle1 = new Bundle();
            boolean frameworkSupport = PasswordHelper.isFrameworkSupportNewPasswords();
            boolean inMainSpaceAndOwnerUser = FeatureSupport.isOwnerUser();
            boolean international = Build.IS_INTERNATIONAL_BUILD;
            boolean notInternational = !international;
            boolean supported = frameworkSupport && inMainSpaceAndOwnerUser && !international;
            Logger.debug("DATA_MANAGERPasswordHelper", "is passwords available without check shell = " + supported + ", frameworkSupport: " + frameworkSupport + ", inMainSpaceAndOwnerUser: " + inMainSpaceAndOwnerUser + ", notInternational: " + notInternational);
            Logger.info(TAG, "check support new passwords app = " + supported);
            bundle1.putBoolean("checkPasswordUsabilityResult", supported);
            return bundle1;
        }
        Context applicationContext = getContext();
        // The caller must pass identityVerifyExtras as true. Without it, or with a null bundle, z
        // stays false and the call returns null.
        if (bundle != null && bundle.getBoolean("identityVerifyExtras", false)) {
            String callingPackage = getCallingPackage();
            // The checks run in order and stop at the first failure: migration already completed
            // for this package, then permission not granted (any result other than
            // PERMISSION_GRANTED, which is 0), then package not on the allow list.
            if (DataMigrationHelper.isMigrationCompleted(applicationContext, callingPackage)) {
                Logger.debug(TAG, "verify calling package : data completed = " + callingPackage);
            } else if (applicationContext.checkCallingOrSelfPermission("com.miui.passwords.permission.MIGRATION_IMPORTER_DATA") != 0) {
                Logger.debug(TAG, "verify calling package : calling package permission deny!");
            } else {
                ArrayList<String> arrayList = allowedCallingPackages;
                if (arrayList.contains(callingPackage)) {
                    try {
                        // The caller passes only if its SHA-256 signing digest equals this app's
                        // own. An exception during the lookup leaves z false.
                        String str3 = SecurityHelper.getSignatureSha256(applicationContext, callingPackage);
                        z = SecurityHelper.getSignatureSha256(applicationContext, applicationContext.getPackageName()).equals(str3);
                    } catch (Exception unused) {
                        Logger.debug(TAG, "verify calling package : calling package signature error!");
                        Logger.debug(TAG, "verify calling package : calling package not in migration list!");
                    }
                } else {
                    Logger.debug(TAG, "verify calling package : calling package not in migration list!");
                }
            }
        } else {
            Logger.debug(TAG, "verify calling package : calling extras is null!");
        }
        // From here on the bundle is known to be non-null, which the notifyTransferDone branch
        // relies on when it reads encryptAESKey.
        if (!z) {
            return null;
        }
        switch (str) {
            case "getUriPermission":
                return grantDbUriPermission(getContext(), bundle);
            case "getTransferData": {
                Context context = getContext();
                String callingPackage2 = getCallingPackage();
                HashMap tableMapping = DataMigrationHelper.tableMapping;
                SharedPreferences sharedPreferences = context.getSharedPreferences("migration_status", 0);
                // Counts getTransferData calls per package in migration_status, capped at 10: a
                // stored 9 becomes 10, while 10 stays 10.
                int i = sharedPreferences.getInt("migration_completed_" + callingPackage2, 0);
                if (i < 10) {
                    sharedPreferences.edit().putInt(CacheType.concat("migration_completed_", callingPackage2), i + 1).apply();
                }
                // The check and the set run under the map's lock, so two concurrent calls from the
                // same package cannot both start. The second call gets alreadyInExecuting instead
                // of transfer data.
                synchronized (transferInProgress) {
                    Boolean bool = (Boolean) transferInProgress.get(callingPackage2);
                    if (bool != null && bool.booleanValue()) {
                        Bundle bundle4 = new Bundle();
                        bundle4.putBoolean("alreadyInExecuting", true);
                        return bundle4;
                    }
                    transferInProgress.put(callingPackage2, Boolean.TRUE);
                }
                try {
                    Bundle bundle2 = new Bundle();
                    Bundle bundle3 = new Bundle();
                    // The reply holds this app's migration public key, its package name and the
                    // per-caller path where the encrypted database is expected.
                    bundle3.putString("importerPublicKey", DataMigrationHelper.getMigrationPublicKey());
                    bundle3.putString("importerPackageName", context.getPackageName());
                    bundle3.putString("importerDbPath", DataMigrationHelper.getEncryptedDbPath(context, getCallingPackage()));
                    bundle2.putBundle("getTransferDataResult", bundle3);
                    return bundle2;
                } catch (KeyStoreException | CertificateException e) {
                    // Each failure path clears the in-progress flag so the caller can try again.
                    // On success the flag stays TRUE until notifyTransferDone finishes.
                    Logger.error(TAG, "KeyStore/Certificate error: " + e.getMessage(), e);
                    transferInProgress.put(callingPackage2, Boolean.FALSE);
                    return null;
                } catch (IOException e2) {
                    Logger.error(TAG, "IO error while accessing keystore: " + e2.getMessage(), e2);
                    transferInProgress.put(callingPackage2, Boolean.FALSE);
                    return null;
                } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e3) {
                    Logger.error(TAG, "Algorithm configuration error: " + e3.getMessage(), e3);
                    transferInProgress.put(callingPackage2, Boolean.FALSE);
                    return null;
                } catch (Exception e4) {
                    Logger.error(TAG, "Unexpected error: " + e4.getMessage(), e4);
                    transferInProgress.put(callingPackage2, Boolean.FALSE);
                    return null;
                }
            }
            case "notifyTransferDone": {
                Context context2 = getContext();
                // Status 2 is set before decryption. The finally block always overwrites it, with
                // 3 when migration succeeded and 4 otherwise, including every exception path.
                DataMigrationHelper.setLocalMigrationStatus(2, context2, getCallingPackage());
                Logger.debug(TAG, "start transfer data = HANDLE_DATA , " + getCallingPackage());
                String callingPackage3 = getCallingPackage();
                File file = null;
                boolean z2 = false;
                try {
                    // Decryption writes a plaintext database file, which migrateDatabase then
                    // reads by path. The deferred task and the completion mark both receive the
                    // same success flag.
                    file = decryptToDatabase(context2, bundle.getByteArray("encryptAESKey"), DataMigrationHelper.getEncryptedDbPath(context2, getCallingPackage()));
                    z2 = DataMigrationHelper.migrateDatabase(context2, file.getAbsolutePath(), getCallingPackage());
                    TaskExecutors.getInstance().execute(new DeferredTask(context2, z2));
                    DataMigrationHelper.markMigrationCompleted(context2, getCallingPackage(), z2);
                    Logger.debug(TAG, "final transfer data to passwords app from old pkg [ " + callingPackage3 + " ] , is success = " + z2 + " ");
                    Bundle bundle5 = new Bundle();
                    bundle5.putBoolean("finalDecryption", z2);
                    return bundle5;
                } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException e5) {
                    Logger.error(TAG, "Cipher configuration error: " + e5.getMessage(), e5);
                    return null;
                } catch (IllegalBlockSizeException | BadPaddingException e6) {
                    Logger.error(TAG, "Data decryption error: " + e6.getMessage(), e6);
                    return null;
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException e7) {
                    Logger.error(TAG, "Key/certificate/algorithm error: " + e7.getMessage(), e7);
                    return null;
                } catch (IOException e8) {
                    Logger.error(TAG, "IO error during decryption: " + e8.getMessage(), e8);
                    return null;
                } catch (Exception e9) {
                    Logger.error(TAG, "Unexpected error in handleTransferDataDone", e9);
                    return null;
                } finally {
                    transferInProgress.put(getCallingPackage(), Boolean.FALSE);
                    DataMigrationHelper.setLocalMigrationStatus(z2 ? 3 : 4, context2, getCallingPackage());
                    if (file != null) {
                        file.delete();
                    }
                }
            }
            default:
                return null;
        }
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return "";
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    /**
     * Creates an empty file at the caller-supplied path and grants the caller read and write
     * access to it through a content URI. A missing path or a package outside the allow list is
     * rejected, and the in-progress flag is cleared. Any existing file is deleted first so the
     * caller writes into a fresh one. If deletion or creation fails, the method logs and returns
     * null.
     */
    public final Bundle grantDbUriPermission(Context context, Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            String string = bundle.getString("getUriPermissionDbPath");
            String callingPackage = getCallingPackage();
            if (string == null || !allowedCallingPackages.contains(callingPackage)) {
                transferInProgress.put(getCallingPackage(), Boolean.FALSE);
                Logger.error(TAG, "Not allow get uir permission!");
                return null;
            }
            File file = new File(string);
            boolean delete = file.exists() ? file.delete() : true;
            if (delete && file.createNewFile()) {
                Uri uri = LogFileFilter.getUriForFile(context, context.getPackageName() + ".migration.fileProvider", file);
                // Flag value 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                // FLAG_GRANT_WRITE_URI_PERMISSION (2).
                context.grantUriPermission(callingPackage, uri, 3);
                bundle2.putParcelable("getUriPermissionResult", uri);
                return bundle2;
            }
            Logger.error(TAG, "Failed to create file = " + delete);
            return null;
        } catch (IOException e) {
            Logger.error(TAG, "Handle get uri permission exception!", e);
            transferInProgress.put(getCallingPackage(), Boolean.FALSE);
            return null;
        } catch (Exception e2) {
            Logger.error(TAG, "Unknown error in uri permission!", e2);
            transferInProgress.put(getCallingPackage(), Boolean.FALSE);
            return null;
        }
    }

    /**
     * Decrypts the importer's file in two stages. First the RSA private key under
     * DATA_MIGRATION_ALIAS in AndroidKeyStore unwraps the AES key. Then AES-GCM decrypts the file
     * body into this app's database directory, and the method returns that plaintext file. A
     * missing or unreadable source file fails before any key work.
     */
    public final File decryptToDatabase(Context context, byte[] bArr, String str) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        File file = new File(str);
        if (!file.exists()) {
            throw new FileNotFoundException("Encrypted file not found: " + file.getPath());
        } else if (!file.canRead()) {
            throw new SecurityException("No read permission for file: " + file.getPath());
        } else {
            HashMap tableMapping = DataMigrationHelper.tableMapping;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey("DATA_MIGRATION_ALIAS", null);
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. RSA with PKCS#1 padding unwraps bArr into the raw AES
            // key bytes.
            instance.init(2, privateKey);
            byte[] doFinal = instance.doFinal(bArr);
            SecretKeySpec secretKeySpec2;
            try {
                secretKeySpec2 = new SecretKeySpec(doFinal, "AES");
            } finally {
                // SecretKeySpec keeps its own copy of the key bytes, so wiping the decrypted array
                // right after construction leaves the key usable. It also limits how long raw key
                // material sits in that buffer.
                Arrays.fill(doFinal, (byte) 0);
            }
            File databasePath;
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // The encrypted file starts with the IV length byte followed by the IV itself
                int read = fileInputStream.read();
                // Only a 12-byte IV is accepted. Any other first byte is rejected, including -1
                // for an empty file.
                if (read != 12) {
                    throw new IOException("Invalid IV length: " + read);
                }
                byte[] bArr2 = new byte[read];
                if (fileInputStream.read(bArr2) != read) {
                    throw new IOException("Failed to read IV");
                }
                // A 128-bit authentication tag is expected at the end of the ciphertext. GCM
                // checks it when the stream reaches its end.
                GCMParameterSpec gCMParameterSpec = new GCMParameterSpec(128, bArr2);
                Cipher instance2 = Cipher.getInstance("AES/GCM/NoPadding");
                instance2.init(2, secretKeySpec2, gCMParameterSpec);
                databasePath = context.getDatabasePath(DataMigrationHelper.getDecryptedDbPath(context, getCallingPackage()));
                // Removes any earlier decrypted copy so the output starts empty.
                databasePath.delete();
                try (CipherInputStream cipherInputStream = new CipherInputStream(fileInputStream, instance2);
                     FileOutputStream fileOutputStream = new FileOutputStream(databasePath)) {
                    byte[] bArr3 = new byte[4096];
                    while (true) {
                        // Copies in 4096-byte chunks until the cipher stream reports no more data,
                        // which is a read result of 0 or less.
                        int read2 = cipherInputStream.read(bArr3);
                        if (read2 <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr3, 0, read2);
                    }
                }
            } finally {
                // The encrypted source is deleted whether or not decryption succeeds, but only
                // once this stage is reached. A failure in the RSA step above leaves it in place.
                file.delete();
            }
            return databasePath;
        }
    }

    static {
        // The allow list holds exactly two packages, and the in-progress map starts empty.
        ArrayList<String> arrayList = new ArrayList<>();
        allowedCallingPackages = arrayList;
        transferInProgress = new HashMap();
        arrayList.add("com.android.browser");
        arrayList.add("com.miui.contentcatcher");
    }
}
