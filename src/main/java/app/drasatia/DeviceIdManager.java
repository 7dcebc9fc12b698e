/*
 * Runs several unrelated jobs from one class: encrypted sessions kept in
 * DrasatiaHelper.sessionMap, OAID lookup from the device maker's identifier service, encoding of
 * protocol names, caret deletion that keeps emoji spans whole, and popup sizing and placement.
 * Sessions follow the order openSession, then any number of encrypt and decrypt calls keyed by the
 * returned id, then closeSession. decrypt refuses to run until init has stored the application
 * context, and a decrypt with a new key id replaces the shared secret that later encrypt calls
 * use. getOaid maps a maker name to a value, lets two system properties override it, then reads
 * the identifier through a bound service, a content provider or a helper. The popup methods share
 * one PopupSpec: measure sets its size, which computeTop and computeLeft then read and may shrink,
 * so measure is expected to run first.
 */
package app.drasatia;

import delivery.CachedPasswordDelivery;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.emoji2.text.EmojiSpan;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.wifi2.AnalyzerRepository;
import app.async.PasswordSearchHelper;
import bytes.OutputBuffer;
import app.callbacks.ServiceStub;
import checks.Checks;
import collect.CollectionUtils;
import app.credential4.CredentialDataManager;
import app.feature.AppPrefs;
import deviceid.XiaomiDeviceIdHelper;
import editing.EditConnection;
import enums.FetchModeMapper;
import app.credentialtype.CacheType;
import app.helper.ComponentHelper;
import app.ipc.DeviceIdProxy;
import app.ipc.OpenIdStub;
import app.ipc.OpenIdV2Stub;
import app.util.log.LogSink;
import menu.MenuCallback;
import menu.MenuModel;
import msa.SecurityTypeMap;
import app.weltara.ServiceConnectionHandler;
import popup.PopupPositioner;
import popup.PopupSpec;
import prefs.PreferenceSummaryProvider;
import request.SessionRequest;
import result.QueryResult;
import secureservice.PwdLeakManager;
import asus.AsusDeviceIdHelper;
import honor.HonorDeviceIdHelper;
import app.security.SecurityUtils;
import startup.StartupCallback;
import app.passwords.crypto.SavedStateController;
import zte.ZteIdConnector;

import java.io.EOFException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The instance methods answer the five implemented callback interfaces, and none of them touch the
 * session or OAID code. The static methods share state only through the static fields below and
 * DrasatiaHelper.sessionMap.
 */
public class DeviceIdManager implements LogSink, StartupCallback, PreferenceSummaryProvider, MenuCallback, PopupPositioner
{
    /**
     * Set once by init under the class lock. It stays null until init runs.
     */
    public static DeviceIdManager instance;
    /**
     * The application context captured by init. decrypt throws IllegalStateException while it is
     * null, and openSession reads it when it edits preferences after a failure.
     */
    public static Context appContext;
    public static DeviceIdManager cachedInstance;
    /**
     * Declared volatile, so a write from one thread is visible to reads on any other thread
     * without a lock.
     */
    public static volatile DeviceIdManager sharedInstance;

    /**
     * Only the length is examined. An empty sequence fails with IllegalArgumentException, and a
     * null argument fails on the length() call itself.
     */
    public DeviceIdManager(CharSequence strReceivedData) {
        if (strReceivedData.length() <= 0) {
            throw new IllegalArgumentException("userId should not be empty");
        }
    }

    /**
     * Registers a new session under a random id and blocks the caller for up to 20 seconds while a
     * SessionTask opens it on its own thread. On success it returns DrasatiaHelper.buildResultJson
     * with code 0 and the session id. On failure it cleans up and returns a negative code. An
     * empty uuid throws instead of returning JSON.
     */
    public static String openSession(SessionRequest request) {
        final ConcurrentHashMap<String, Session> sessionMap = DrasatiaHelper.sessionMap;
        Log.d("DrasatiaService", "start pcc_open_session");
        // The uuid is not null-checked, so a request without one fails on isEmpty with
        // NullPointerException instead of reaching the empty-uuid error.
        String uuid = request.clusterUuid;
        if (!uuid.isEmpty()) {
            // The reporter is handed to the task and read again on failure. Its flag starts false,
            // so the preference edit in the catch block runs only if the task sets the flag.
            SwitchStatusReporter pccRequestHeaders = new SwitchStatusReporter();
            pccRequestHeaders.enabled = false;
            String sessionId = UUID.randomUUID().toString();
            Session session = new Session(uuid, request.payload);
            // The session goes into the shared map before the task starts, so closeSession,
            // encrypt and decrypt can find it by id while the open is still in progress.
            sessionMap.put(sessionId, session);
            Context context = appContext;
            SessionTask task = new SessionTask(session, uuid, pccRequestHeaders);

            // Each call gets a new single-thread executor. Calling shutdown right after submission
            // lets the queued task finish and then lets the thread end, so no executor outlives
            // the call.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            CompletableFuture.supplyAsync(task, executor);
            executor.shutdown();

            try {
                // The task completes the session's own future once the session is open.
                session.result.get(20L, TimeUnit.SECONDS);
                Log.d("DrasatiaService", "open session successful");
                return DrasatiaHelper.buildResultJson(0, sessionId);
            } catch (Exception e){
                Log.e("DrasatiaService", "Handle exception");
                e.printStackTrace();
                session.close();
                sessionMap.remove(sessionId);
                DrasatiaHelper.decrementRefCount(uuid);
                if (pccRequestHeaders.enabled) {
                    context.getApplicationContext()
                            .getSharedPreferences("PccPrefs", Context.MODE_PRIVATE)
                            .edit()
                            .remove(null)
                            .apply();
                }
                // The code is picked by substring match on the message, tested in order, and the
                // first hit wins. For example, a message containing "No address associated with
                // hostname" gives -1002. A null message, or one that matches none of the four
                // texts, falls through to -1004, the only code returned with text.
                String errorMessage = e.getMessage();
                if (errorMessage != null) {
                    if (errorMessage.contains("Chain validation failed")) {
                        Log.e("DrasatiaService", "System time error");
                        return DrasatiaHelper.buildResultJson(-1001, "");
                    }
                    if (errorMessage.contains("No address associated with hostname")) {
                        Log.e("DrasatiaService", "Network connection failed");
                        return DrasatiaHelper.buildResultJson(-1002, "");
                    }
                    if (errorMessage.contains("certificate chaintimestamp")) {
                        Log.e("DrasatiaService", "Verify that the certificate timestamp has expired");
                        return DrasatiaHelper.buildResultJson(-1003, "");
                    }
                    if (errorMessage.contains("Response verification failed")) {
                        Log.e("DrasatiaService", "Verify response failed");
                        return DrasatiaHelper.buildResultJson(-1005, "");
                    }
                }
                return DrasatiaHelper.buildResultJson(-1004, "Unknown error");
            }
        } else {
            throw new RuntimeException("cluster uuid is empty");
        }
    }

    // Resolves the manufacturer, then asks that vendor's identifier service for the OAID.
    public static String getOaid(Context context, String manufacturer) {
        // Stays 0 when no name matches. Value 0 is the marker tested below for an unsupported
        // maker.
        int manufacturerValue = 0;
        // Each value from FetchModeMapper.values(17) becomes an upper-case name, which is compared
        // with the argument, and the first exact, case-sensitive match is stored. Passing the
        // exact name listed under case 9 stores 9, while the same name in lower case matches
        // nothing.
        for (int i : FetchModeMapper.values(17)) {
            String name;
            switch (i) {
                case 1:
                    name = "ASUS";
                    break;
                case 2:
                    name = "HUAWEI";
                    break;
                case 3:
                    name = "LENOVO";
                    break;
                case 4:
                    name = "MOTOLORA";
                    break;
                case 5:
                    name = "MEIZU";
                    break;
                case 6:
                    name = "OPPO";
                    break;
                case 7:
                    name = "SAMSUNG";
                    break;
                case 8:
                    name = "NUBIA";
                    break;
                case 9:
                    name = "VIVO";
                    break;
                case 10:
                    name = "XIAOMI";
                    break;
                case 11:
                    name = "REDMI";
                    break;
                case 12:
                    name = "BLACKSHARK";
                    break;
                case 13:
                    name = "ONEPLUS";
                    break;
                case 14:
                    name = "ZTE";
                    break;
                case 15:
                    name = "FERRMEOS";
                    break;
                case 16:
                    name = "SSUI";
                    break;
                case 17:
                    name = "HONOR";
                    break;
                default:
                    throw null;
            }
            if (name.equals(manufacturer)) {
                manufacturerValue = i;
                break;
            }
        }
        // Two system properties can override the name match. The first check forces 15 and the
        // second forces 16. Because the second runs later, it wins when both properties qualify.
        String freemeLabel = AppPrefs.getSystemProperty("ro.build.freeme.label");
        if (!TextUtils.isEmpty(freemeLabel) && freemeLabel.equalsIgnoreCase("FREEMEOS")) {
            manufacturerValue = 15;
        }
        String ssuiProduct = AppPrefs.getSystemProperty("ro.ssui.product");
        if (!TextUtils.isEmpty(ssuiProduct) && !ssuiProduct.equalsIgnoreCase("unknown")) {
            manufacturerValue = 16;
        }
        // Reached when neither the name nor the properties chose a value. sneakyThrow lets the
        // checked Exception escape even though getOaid declares none, and the leading throw tells
        // the compiler that this path ends.
        if (manufacturerValue == 0) {
            throw sneakyThrow(new Exception(CacheType.concat("undefined oaid method of manufacturer ", manufacturer)));
        }
        String readId = null;
        String oaid = "";
        // The chosen value passes through FetchModeMapper.ordinal and SecurityTypeMap.ordinalMap
        // to get the case number that selects a retrieval method, and any other number returns the
        // empty string. Cases that bind a service use BIND_AUTO_CREATE, wait at most one second on
        // the helper's queue for a binder, and unbind in finally.
        switch (SecurityTypeMap.ordinalMap[FetchModeMapper.ordinal(manufacturerValue)]) {
            case 1: {
                AsusDeviceIdHelper serviceHelper = new AsusDeviceIdHelper();
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("com.asus.msa.action.ACCESS_DID");
                serviceIntent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                ServiceConnectionHandler asusConnection = (ServiceConnectionHandler) serviceHelper.connection;
                // When bindService returns false, nothing is unbound and the empty string is
                // returned.
                if (context.bindService(serviceIntent, asusConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        // poll gives null when no binder arrives within one second. The
                        // transaction is then skipped, finally unbinds, and the empty string is
                        // returned.
                        IBinder serviceBinder = (IBinder) ((LinkedBlockingQueue) serviceHelper.binderQueue).poll(1L, TimeUnit.SECONDS);
                        if (serviceBinder != null) {
                            Parcel parcel = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // The interface token has to come before any arguments for the
                                // remote stub to accept the call. The transaction code selects the
                                // remote method, and readException rethrows any error the service
                                // wrote in place of its string reply.
                                parcel.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                                serviceBinder.transact(3, parcel, reply, 0);
                                reply.readException();
                                readId = reply.readString();
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            parcel.recycle();
                            reply.recycle();
                            // Returns the string that was read, which stays null if the
                            // transaction threw, and not the empty default. The finally block
                            // still unbinds before the return completes.
                            return readId;
                        }
                    } catch (Exception e) {
                        AppPrefs.log("ASUSDeviceIDHelper", e.getMessage());
                    } finally {
                        try {
                            context.unbindService(asusConnection);
                        } catch (Exception e2) {
                            AppPrefs.log("ASUSDeviceIDHelper", e2.getMessage());
                        }
                    }
                }
                return oaid;
            }
            case 2: {
                CredentialDataManager credentialDataManager = new CredentialDataManager();
                // In this case the queue and connection are assigned here before binding: a queue
                // holding at most one item, and a ServiceConnectionHandler built with 3 and this
                // manager.
                credentialDataManager.primary = new LinkedBlockingQueue<>(1);
                credentialDataManager.secondary = new ServiceConnectionHandler(3, credentialDataManager);
                Intent huaweiIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                huaweiIntent.setPackage("com.huawei.hwid");
                ServiceConnectionHandler huaweiConnection = (ServiceConnectionHandler) credentialDataManager.secondary;
                if (context.bindService(huaweiIntent, huaweiConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        // The binder is polled from the primary queue set above. The call sends
                        // only the interface token and reads back a single string.
                        IBinder huaweiBinder = (IBinder) ((LinkedBlockingQueue) credentialDataManager.primary).poll(1L, TimeUnit.SECONDS);
                        if (huaweiBinder != null) {
                            Parcel huaweiParcel = Parcel.obtain();
                            Parcel huaweiReply = Parcel.obtain();
                            try {
                                huaweiParcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                                huaweiBinder.transact(1, huaweiParcel, huaweiReply, 0);
                                huaweiReply.readException();
                                readId = huaweiReply.readString();
                            } catch (Throwable th2) {
                                th2.printStackTrace();
                            }
                            huaweiParcel.recycle();
                            huaweiReply.recycle();
                            return readId;
                        }
                    } catch (Exception e2) {
                        AppPrefs.log("HWDeviceIDHelper", e2.getMessage());
                    } finally {
                        try {
                            context.unbindService(huaweiConnection);
                        } catch (Exception e3) {
                            AppPrefs.log("HWDeviceIDHelper", e3.getMessage());
                        }
                    }
                }
                return oaid;
            }
            case 3:
            case 4: {
                // Cases 3 and 4 call DeviceIdProxy.getDeviceId on the bound binder instead of
                // building a Parcel by hand. Failures are printed and unbind errors are ignored,
                // so the result stays empty unless the proxy returned a value.
                PasswordSearchHelper helper = new PasswordSearchHelper(8);
                context.getPackageName();
                Intent serviceIntent2 = new Intent();
                serviceIntent2.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                ServiceConnectionHandler zuiConnection = (ServiceConnectionHandler) helper.secondary;
                if (context.bindService(serviceIntent2, zuiConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder serviceBinder2 = (IBinder) ((LinkedBlockingQueue) helper.payload).poll(1L, TimeUnit.SECONDS);
                        if (serviceBinder2 != null) {
                            DeviceIdProxy proxy = new DeviceIdProxy();
                            proxy.remote = serviceBinder2;
                            oaid = proxy.getDeviceId();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    } finally {
                        try {
                            context.unbindService(zuiConnection);
                        } catch (Exception e4) {
                        }
                    }
                }
                return oaid;
            }
            case 5: {
                // This case needs no binding. It queries a content provider, passing "oaid" as the
                // selection argument, and reads the value column of the first row.
                Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                ContentResolver meizuResolver = context.getContentResolver();
                Cursor cursor;
                try {
                    cursor = meizuResolver.query(uri, null, null, new String[]{"oaid"}, null);
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex("value");
                        if (columnIndex > 0) {
                            readId = cursor.getString(columnIndex);
                        }
                        int columnIndex2 = cursor.getColumnIndex("code");
                        if (columnIndex2 > 0) {
                            cursor.getInt(columnIndex2);
                        }
                        int columnIndex3 = cursor.getColumnIndex("expired");
                        if (columnIndex3 > 0) {
                            cursor.getLong(columnIndex3);
                        }
                    }
                } catch (Throwable th3) {
                    th3.printStackTrace();
                    return oaid;
                }
                try {
                    cursor.close();
                } catch (Throwable th4) {
                    th4.printStackTrace();
                }
                // Returns the value column's text, or null when nothing was read.
                return readId;
            }
            case 6: {
                // Cases 6 and 13 bind the same component with the same action. They differ in the
                // helper's constructor value and in the stub that wraps the binder (OpenIdV2Stub
                // here, OpenIdStub there). The identifier itself comes from
                // ComponentHelper.getOuid.
                ComponentHelper openIdHelper = new ComponentHelper(16);
                Intent openIdIntent = new Intent();
                openIdIntent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                openIdIntent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                ServiceConnectionHandler oppoConnection = (ServiceConnectionHandler) openIdHelper.quaternary;
                if (context.bindService(openIdIntent, oppoConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder openIdBinder = (IBinder) ((LinkedBlockingQueue) openIdHelper.secondary).poll(1L, TimeUnit.SECONDS);
                        if (openIdBinder != null) {
                            openIdHelper.primary = OpenIdV2Stub.asInterface(openIdBinder);
                            oaid = openIdHelper.getOuid(context);
                        }
                    } catch (Exception e4) {
                        AppPrefs.log("OppoDeviceIDHelper", e4.getMessage());
                    } finally {
                        try {
                            context.unbindService(oppoConnection);
                        } catch (Exception e5) {
                            AppPrefs.log("OppoDeviceIDHelper", e5.getMessage());
                        }
                    }
                }
                return oaid;
            }
            case 7: {
                // Uses the same bind, one-second wait and Parcel exchange as the first case, with
                // its own interface token. Both parcels are recycled before the string is
                // returned.
                PwdLeakManager accessHelper = new PwdLeakManager(10);
                Intent accessIntent = new Intent();
                accessIntent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                ServiceConnectionHandler samsungConnection = (ServiceConnectionHandler) accessHelper.secondary;
                if (context.bindService(accessIntent, samsungConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder accessBinder = (IBinder) ((LinkedBlockingQueue) accessHelper.primary).poll(1L, TimeUnit.SECONDS);
                        if (accessBinder != null) {
                            Parcel parcel = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                parcel.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                                accessBinder.transact(1, parcel, reply, 0);
                                reply.readException();
                                readId = reply.readString();
                            } catch (Throwable th5) {
                                th5.printStackTrace();
                            }
                            reply.recycle();
                            parcel.recycle();
                            return readId;
                        }
                    } catch (Exception e5) {
                        AppPrefs.log("SamsungDeviceIDHelper", e5.getMessage());
                    } finally {
                        try {
                            context.unbindService(samsungConnection);
                        } catch (Exception e6) {
                            AppPrefs.log("SamsungDeviceIDHelper", e6.getMessage());
                        }
                    }
                }
                return oaid;
            }
            case 8: {
                // This case uses ContentProviderClient.call instead of a query. A bundle with code
                // 0 carries the identifier under "id", and any other code, or any exception,
                // leaves the empty string.
                Uri oaidUri = Uri.parse("content://cn.nubia.identity/identity");
                try {
                    ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(oaidUri);
                    BaseBundle nubiaBundle = providerClient.call("getOAID", null, null);
                    providerClient.close();
                    if (nubiaBundle.getInt("code", -1) == 0) {
                        oaid = nubiaBundle.getString("id");
                    }
                    return oaid;
                } catch (Exception e2) {
                    AppPrefs.log("NubiaDeviceIDHelper", e2.getMessage());
                    return oaid;
                }
            }
            case 9: {
                Uri vivoUri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                try {
                    // Only the first row's value column is read. A null cursor or an empty result
                    // leaves the empty string.
                    Cursor cursor2 = context.getContentResolver().query(vivoUri, null, null, null, null);
                    if (cursor2 != null) {
                        if (cursor2.moveToNext()) {
                            oaid = cursor2.getString(cursor2.getColumnIndex("value"));
                        }
                        cursor2.close();
                    }
                    return oaid;
                } catch (Exception e7) {
                    AppPrefs.log("VivoDeviceIDHelper", e7.getMessage());
                    return oaid;
                }
            }
            case 10:
            case 11:
            case 12:
                // Three cases share one helper call, whose return value is passed straight
                // through.
                return XiaomiDeviceIdHelper.getOaid(context);
            case 13: {
                ComponentHelper openIdHelper2 = new ComponentHelper(15);
                Intent openIdIntent2 = new Intent();
                openIdIntent2.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                openIdIntent2.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                ServiceConnectionHandler onePlusConnection = (ServiceConnectionHandler) openIdHelper2.quaternary;
                if (context.bindService(openIdIntent2, onePlusConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder openIdBinder2 = (IBinder) ((LinkedBlockingQueue) openIdHelper2.secondary).poll(1L, TimeUnit.SECONDS);
                        if (openIdBinder2 != null) {
                            openIdHelper2.primary = OpenIdStub.asInterface(openIdBinder2);
                            oaid = openIdHelper2.getOuid(context);
                        }
                    } catch (Exception e6) {
                        AppPrefs.log("OnePlusDeviceIDHelper", e6.getMessage());
                    } finally {
                        try {
                            context.unbindService(onePlusConnection);
                        } catch (Exception e7) {
                            AppPrefs.log("OnePlusDeviceIDHelper", e7.getMessage());
                        }
                    }
                }
                return oaid;
            }
            case 14:
            case 15:
            case 16: {
                // Cases 14 to 16 first look up the service package and start one of its services
                // with the caller's package name. A failure in either step is only logged. They
                // then bind a second service in the same package and exchange a Parcel as in the
                // first case.
                ZteIdConnector msaHelper = new ZteIdConnector(10);
                try {
                    context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
                } catch (Exception e8) {
                    AppPrefs.log("ZTEDeviceIDHelper", e8.getMessage());
                }
                String pkgName = context.getPackageName();
                Intent klIntent = new Intent();
                klIntent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                klIntent.setAction("com.bun.msa.action.start.service");
                klIntent.putExtra("com.bun.msa.param.pkgname", pkgName);
                try
                {
                    klIntent.putExtra("com.bun.msa.param.runinset", true);
                    context.startService(klIntent);
                }
                catch(Exception e)
                {
                    AppPrefs.log("ZTEDeviceIDHelper", e.getMessage());
                }

                Intent serviceBindIntent = new Intent();
                serviceBindIntent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                serviceBindIntent.setAction("com.bun.msa.action.bindto.service");
                serviceBindIntent.putExtra("com.bun.msa.param.pkgname", pkgName);
                ServiceConnectionHandler _zteHelperConnection = (ServiceConnectionHandler) msaHelper.connection;
                if (context.bindService(serviceBindIntent, _zteHelperConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder zteBinder = (IBinder) ((LinkedBlockingQueue) msaHelper.binderQueue).poll(1L, TimeUnit.SECONDS);
                        if (zteBinder != null) {
                            Parcel parcel = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                parcel.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                                zteBinder.transact(3, parcel, reply, 0);
                                reply.readException();
                                readId = reply.readString();
                            } catch (Throwable th7) {
                            }
                            reply.recycle();
                            parcel.recycle();
                            return readId;
                        }
                    } catch (Exception e9) {
                        AppPrefs.log("ZTEDeviceIDHelper", e9.getMessage());
                    } finally {
                        try {
                            context.unbindService(_zteHelperConnection);
                        } catch (Exception e10) {
                            AppPrefs.log("ZTEDeviceIDHelper", e10.getMessage());
                        }
                    }
                }
                return oaid;
            }
            case 17: {
                // This case answers through a callback. After binding, a ServiceStub wrapping the
                // helper is written into the Parcel, and the identifier arrives later on the
                // helper's result queue instead of in the reply.
                HonorDeviceIdHelper groups = new HonorDeviceIdHelper();
                ServiceConnectionHandler connectionHandler = (ServiceConnectionHandler) groups.connection;
                try {
                    Intent intent = new Intent("com.hihonor.id.HnOaIdService");
                    intent.setPackage("com.hihonor.id");
                    if (context.bindService(intent, connectionHandler, Context.BIND_AUTO_CREATE)) {
                        LinkedBlockingQueue binderQueue = (LinkedBlockingQueue) groups.binderQueue;
                        TimeUnit unit = TimeUnit.SECONDS;
                        IBinder idBinder = (IBinder) binderQueue.poll(1L, unit);
                        if (idBinder != null) {
                            // The service answers through this callback, which fills the result queue.
                            ServiceStub oaidService = new ServiceStub(groups);
                            Parcel parcel = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                parcel.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                                parcel.writeStrongBinder(oaidService);
                                idBinder.transact(2, parcel, reply, 0);
                                reply.readException();
                                // Both parcels are recycled whether the transaction succeeds or
                                // throws, since recycle is called in the try and again in the
                                // catch.
                                reply.recycle();
                                parcel.recycle();
                            } catch (Throwable th8) {
                                reply.recycle();
                                parcel.recycle();
                                th8.printStackTrace();
                            }

                            // A second wait of up to one second for the callback's value. If
                            // nothing arrives, poll returns null and getOaid returns that null.
                            oaid = (String) ((LinkedBlockingQueue) groups.resultQueue).poll(1L, unit);
                        }
                    }
                } catch (Exception e11) {
                    Log.e("HonorDeviceIDHelper", "aidl getOaid error: " + e11.getMessage());
                } finally {
                    context.unbindService(connectionHandler);
                }
                return oaid;
            }
            default:
                return oaid;
        }
    }

    /**
     * Every element must be a CachedPasswordDelivery, or the cast throws ClassCastException. Each
     * one except HTTP_1_0 is turned into its value string, in input order. For example, a list
     * holding HTTP_1_0 and one other constant returns a one-element list.
     */
    public static ArrayList<String> protocolNames(List<?> protocols) {
        Checks.checkNotNull(protocols, "protocols");
        // Filtering happens in a first pass so that the name list below can be sized from the
        // filtered count.
        ArrayList<CachedPasswordDelivery> arrayList = new ArrayList<>();
        for (Object item : protocols)
        {
            CachedPasswordDelivery protocol = (CachedPasswordDelivery) item;
            if (protocol != CachedPasswordDelivery.HTTP_1_0)
            {
                arrayList.add(protocol);
            }
        }
        ArrayList<String> names = new ArrayList<>(CollectionUtils.sizeOrDefault(arrayList));

        for (CachedPasswordDelivery protocol : arrayList)
        {
            names.add(protocol.value);
        }
        return names;
    }

    // Writes each protocol name prefixed with its length byte.
    public static byte[] encodeProtocols(List<?> protocols)
            throws EOFException {
        Checks.checkNotNull(protocols, "protocols");
        OutputBuffer buffer = new OutputBuffer();
        for (String name : protocolNames(protocols))
        {
            // Each entry is one length byte followed by the name's UTF-8 bytes. The length comes
            // from String.length(), which equals the encoded byte count only when every character
            // is ASCII. A two-character ASCII name adds three bytes: 0x02 and its two characters.
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        return buffer.readByteArray(buffer.size);
    }

    // Deletes text around the cursor, widening the range so no emoji span is cut in half.
    public static boolean deleteSurroundingText(EditConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        // Returns true only when something was deleted, and deletion happens only if the final
        // range touches at least one EmojiSpan. Rejected input and ranges without such spans
        // return false and leave the text unchanged.
        boolean deleted = false;
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Works only for a caret. A missing selection (-1) or a non-empty selection returns
            // false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                // In code-point mode the counts are turned into char offsets by walking over the
                // text, with a surrogate pair counting as one unit. A broken pair inside the
                // walked range makes that offset -1, and the method returns false.
                if (inCodePoints) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int length = editable.length();
                    findStart: {
                        // The backward walk moves left one char at a time. A non-surrogate costs
                        // one unit. A low surrogate must have a high surrogate to its left, and
                        // the pair costs one unit. A high surrogate on its own is invalid.
                        // Example: in "a", an emoji pair, "b", with the caret at 3 and one unit
                        // asked for, chars 2 and 1 form the pair and the start becomes 1.
                        if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                            invalidStart: while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    // Running past the beginning clamps the start to 0 when more
                                    // units were asked for than exist. It is invalid if a low
                                    // surrogate is still waiting for its high half.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        // Leaving the inner loop resets the pending flag before
                                        // the next unit is counted.
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        // Reached from an invalid surrogate sequence, or when the bounds check at
                        // the top fails. The value -1 marks the start as unusable.
                        selectionStart = -1;
                    }
                    // The forward walk mirrors the backward one: a high surrogate must be followed
                    // by a low surrogate, and a low surrogate on its own is invalid. Reaching the
                    // end of the text before the count runs out leaves end at the text length.
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    findEnd: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= end) {
                                        if (pendingSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt2 = editable.charAt(selectionEnd);
                                    if (pendingSurrogate) {
                                        if (!Character.isLowSurrogate(charAt2)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt2)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt2)) {
                                        break invalidEnd;
                                    }
                                    // The high surrogate is consumed before its partner is
                                    // checked, so on the next pass selectionEnd already points at
                                    // the expected low surrogate.
                                    selectionEnd++;
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // If either walk fails, the method returns without deleting anything.
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // In char mode the counts are plain offsets clamped to the text. With the
                    // caret at 5, 10 before and 2 after in a 6-char text, the range becomes 0 to
                    // 6.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Each emoji span overlapping the range widens it to the span's full extent, so an
                // emoji is removed whole. For example, a range 4..6 touching a span at 5..8
                // becomes 4..8.
                EmojiSpan[] spans = editable.getSpans(selectionStart, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamping keeps the delete inside the text even when a span reaches past the
                    // computed bounds.
                    int max3 = Math.max(selectionStart, 0);
                    int min = Math.min(end, editable.length());
                    // Wrapping the delete in a batch edit lets the connection handle it as a
                    // single change.
                    inputConnection.beginBatchEdit();
                    editable.delete(max3, min);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * The first call creates the shared instance and stores the application context. Later calls
     * change nothing, even with a different context. The class lock makes concurrent first calls
     * create only one instance.
     */
    public static void init(Context context) {
        synchronized (DeviceIdManager.class) {
            if (instance == null) {
                instance = new DeviceIdManager();
                // The application context is stored instead of the passed one, so no shorter-lived
                // context such as an activity is held by a static field.
                appContext = context.getApplicationContext();
            }
        }
    }

    /**
     * An unknown id is ignored. Holding session.lock keeps the close, the map removal and the
     * DrasatiaHelper.decrementRefCount call together with respect to other code that locks the
     * same object.
     */
    public static void closeSession(String sessionId) {
        ConcurrentHashMap<String, Session> sessionMap = DrasatiaHelper.sessionMap;
        Session session = sessionMap.get(sessionId);
        if (session != null) {
            synchronized (session.lock) {
                session.close();
                sessionMap.remove(sessionId);
                DrasatiaHelper.decrementRefCount(session.uuid);
                Log.d("DrasatiaService", "Session closed and cleaned: " + sessionId);
            }
        }
    }

    /**
     * Parses a JSON request read from the controller with key_id and data_bytes fields. It returns
     * the plaintext either as bytes or through a MemoryFile descriptor, depending on
     * controller.initialized. It needs init and an open session, and wraps every failure after the
     * session lookup as "Decryption failed".
     */
    public static QueryResult decrypt(String sessionId, SavedStateController controller) {
        ConcurrentHashMap<String, Session> sessionMap = DrasatiaHelper.sessionMap;
        if (appContext == null) {
            throw new IllegalStateException("PackageUtils not initialized! Call init() first.");
        }
        QueryResult queryResult = new QueryResult(1);
        Session session = sessionMap.get(sessionId);
        if (session != null) {
            ParcelFileDescriptor descriptor = null;
            queryResult.data = null;
            try {
                byte[] payloadData = DrasatiaHelper.readPayload(controller);
                JSONObject requestJson = new JSONObject(new String(payloadData, StandardCharsets.UTF_8));
                String senderKeyId = requestJson.getString("key_id");
                // A different key id means the shared secret has to be derived again.
                if (!senderKeyId.equals(DrasatiaCrypto.getCurrentKeyId(session.payload))) {
                    // The sender's public key is looked up in the session payload, and an empty
                    // result is an error. The new secret is derived by ECDH with the session's own
                    // private key and stored on the session, so later encrypt calls on this
                    // session use it too.
                    String peerPubKeyBase64 = DrasatiaCrypto.findSessionPublicKey(session.payload, senderKeyId);
                    if (peerPubKeyBase64.isEmpty()) {
                        throw new RuntimeException("Not find drasatia keyid");
                    } else {
                        ECPrivateKey localPrivateKey = (ECPrivateKey)session.keyPair.getPrivate();
                        session.sharedSecret = SecurityUtils.ecdhSecret(localPrivateKey, SecurityUtils.parseEcPublicKey(peerPubKeyBase64));
                    }
                }
                String dataField = requestJson.getString("data_bytes");
                // data_bytes must use the URL-safe Base64 alphabet. A '+' or '/' makes the decoder
                // throw, which ends up as a decryption failure.
                byte[] decoded = Base64.getUrlDecoder().decode(dataField);
                // The decrypted result comes back as a String, so the returned bytes are always
                // the UTF-8 encoding of that text.
                byte[] drasatiaData = SecurityUtils.decryptAesGcm(session.sharedSecret, decoded).getBytes(StandardCharsets.UTF_8);
                // When the controller is initialized, the plaintext goes into a shared-memory
                // file, only a duplicated descriptor is returned, and data stays null. Otherwise
                // the bytes are returned directly and the descriptor stays null.
                if (controller.initialized) {
                    MemoryFile memoryFile = new MemoryFile("decrypted_data",drasatiaData.length);
                    memoryFile.writeBytes(drasatiaData, 0, 0, drasatiaData.length);
                    descriptor = DrasatiaHelper.dupMemoryFd(memoryFile);
                } else {
                    queryResult.data = drasatiaData;
                }
                queryResult.useMemoryFile = controller.initialized;
                queryResult.fileDescriptor = descriptor;
                System.nanoTime();
                return queryResult;
            } catch (Exception e) {
                throw new RuntimeException("Decryption failed", e);
            }
        } else {
            // A missing session is reported outside the try, so it is not wrapped as a decryption
            // failure.
            throw new IllegalStateException("Session not found");
        }
    }

    /**
     * Mirrors decrypt, but encrypts the controller's payload with the session's current shared
     * secret and does not check appContext. The secret is whatever openSession's task or the
     * latest decrypt left on the session.
     */
    public static QueryResult encrypt(String sessionId, SavedStateController controller) {
        final ConcurrentHashMap<String, Session> sessionMap = DrasatiaHelper.sessionMap;
        Session session = sessionMap.get(sessionId);
        MemoryFile createMemoryFile = null;
        if (session != null) {
            QueryResult queryResult = new QueryResult(1);
            queryResult.data = null;
            try {
                byte[] payloadData = DrasatiaHelper.readPayload(controller);
                Key ecPublicKey = session.keyPair.getPublic();
                // The current key id and the X.509 encoding of the session's public key are passed
                // to DrasatiaCrypto.encryptPayload together with the secret.
                String keyId = DrasatiaCrypto.getCurrentKeyId(session.payload);
                byte[] encodedKey = ecPublicKey.getEncoded();

                byte[] encryptedData = DrasatiaCrypto.encryptPayload(session.sharedSecret, payloadData, keyId, encodedKey).getBytes(StandardCharsets.UTF_8);
                if (controller.initialized) {
                    createMemoryFile = new MemoryFile("drasatia_encrypted_data", encryptedData.length);
                    createMemoryFile.writeBytes(encryptedData, 0, 0, encryptedData.length);
                    queryResult.fileDescriptor = DrasatiaHelper.dupMemoryFd(createMemoryFile);
                } else {
                    queryResult.data = encryptedData;
                }

                Base64.getUrlEncoder().encodeToString(encodedKey);
                queryResult.useMemoryFile = controller.initialized;
                return queryResult;
            } catch (Exception e) {
                // On failure, only a MemoryFile created by this call is closed, and the exception
                // is then wrapped as "Encryption failed".
                if (createMemoryFile != null) {
                    createMemoryFile.close();
                }
                throw new RuntimeException("Encryption failed", e);
            }
        } else {
            // As in decrypt, a missing session is thrown directly and not wrapped.
            throw new IllegalStateException("DrasatiaService Session id not found");
        }
    }

    public void onPerformSync(boolean manual, SyncResult result)
    {
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
    }

    @Override
    public void onStartup(Context context, boolean enabled) {
    }

    /**
     * Uses the item sizes when present, and otherwise copies the size of contentBounds. Each item
     * is a {width, height} pair: widths are capped at maxWidth and the largest is kept, while
     * heights are summed. Example: items 120x40 and 300x40 with maxWidth 250, maxHeight 60 and
     * minWidth 100 give contentHeight 80, height 60 and width 250.
     */
    @Override
    public void measure(PopupSpec params) {
        int[][] itemSizes = params.itemSizes;
        if (itemSizes != null) {
            int maxWidth = params.maxWidth;
            int maxHeight = params.maxHeight;
            int totalHeight = 0;
            int widest = 0;
            for (int[] size : itemSizes) {
                int min = Math.max(Math.min(size[0], maxWidth), widest);
                totalHeight += size[1];
                widest = min;
            }
            params.contentHeight = totalHeight;
            params.height = Math.min(totalHeight, maxHeight);
            params.width = params.contentWidth = Math.max(widest, params.minWidth);
            return;
        }
        // In this branch the width is taken as is, minWidth is not applied, and contentWidth is
        // not set.
        Rect outRect = params.contentBounds;
        params.contentHeight = outRect.height();
        params.width = outRect.width();
        params.height = outRect.height();
    }

    /**
     * Returns the popup's top edge and may shrink params.height to make it fit, so it relies on
     * the height that measure set. Any vertical gravity other than top places the popup below the
     * anchor. Top gravity starts the popup at the anchor's top.
     */
    @Override
    public int computeTop(PopupSpec params) {
        // 0x70 is Gravity.VERTICAL_GRAVITY_MASK and 48 is Gravity.TOP, so this branch handles
        // every vertical gravity except top, including none.
        if ((params.gravity & 0x70) != 48) {
            Rect anchor = params.anchorBounds;
            Rect frame = params.displayFrame;
            Rect insets = params.insets;
            int height = params.height;
            int top = anchor.bottom;
            int frameTop = frame.top;
            int insetTop = insets.top;
            // The top may not go above the frame's top inset.
            int minTop = frameTop + insetTop;
            if (top < minTop) {
                top = minTop;
            }
            int bottomEdge = top + height;
            int frameBottom = frame.bottom;
            int maxBottom = frameBottom - insets.bottom;
            // Reaching or passing the bottom limit triggers a fallback that compares the room
            // below the anchor's top with the room above it.
            if (bottomEdge >= maxBottom) {
                int anchorTop = anchor.top;
                int spaceAbove = anchorTop - frameTop;
                // With more room below, the popup keeps its top and is cut to the space left. If
                // that space is under minHeight, the popup takes up to the full usable frame
                // height and is pinned to the bottom inset.
                if (frameBottom - anchorTop >= spaceAbove) {
                    int available = maxBottom - top;
                    if (available < params.minHeight) {
                        available = Math.min(height, frame.height() - insets.top - insets.bottom);
                        top = frame.bottom - insets.bottom - available;
                    }
                    params.height = available;
                } else {
                    // With more room above, the popup ends at the anchor's top. Example: frame
                    // 0..1000 with no insets, anchor 700..750 and height 400 give 300 px below the
                    // anchor's top and 700 above, so the height stays 400 and the top becomes 300.
                    int available = Math.min(height, spaceAbove - insetTop);
                    if (available < params.minHeight) {
                        available = Math.min(height, frame.height() - insets.top - insets.bottom);
                    }
                    params.height = available;
                    top = anchor.top - available;
                }
            }
            return top;
        }
        // Top gravity: the popup starts at the anchor's top but never above the frame's top inset.
        // The overflow handling that follows is the same as in the branch above.
        Rect anchor = params.anchorBounds;
        Rect frame = params.displayFrame;
        Rect insets = params.insets;
        int height = params.height;
        int anchorTop = anchor.top;
        int frameTop = frame.top;
        int insetTop = insets.top;
        int top = frameTop + insetTop;
        if (anchorTop >= top) {
            top = anchorTop;
        }
        int bottomEdge = top + height;
        int frameBottom = frame.bottom;
        int maxBottom = frameBottom - insets.bottom;
        if (bottomEdge >= maxBottom) {
            int spaceAbove = anchorTop - frameTop;
            if (frameBottom - anchorTop >= spaceAbove) {
                int available = maxBottom - top;
                if (available < params.minHeight) {
                    available = Math.min(height, frame.height() - insets.top - insets.bottom);
                    top = frame.bottom - insets.bottom - available;
                }
                params.height = available;
            } else {
                int available = Math.min(height, spaceAbove - insetTop);
                if (available < params.minHeight) {
                    available = Math.min(height, frame.height() - insets.top - insets.bottom);
                }
                top = anchor.top - available;
                params.height = available;
            }
        }
        return top;
    }

    /**
     * Forwards straight to android.util.Log.println, so level takes Log priorities such as
     * Log.DEBUG.
     */
    @Override
    public void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    /**
     * The preference must be a ListPreference, or the cast throws. It shows the selected entry, or
     * a fixed string resource when the entry is empty or missing.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(2131886693) : listPreference.getEntry();
    }

    /**
     * Returns the popup's left edge and may narrow params.width so that it stays inside the frame
     * minus insets. Gravity is first resolved against the layout direction, so START and END
     * become LEFT or RIGHT.
     */
    @Override
    public int computeLeft(PopupSpec params)
    {
        // Masking with 7 keeps the horizontal gravity bits. Every value except center and right,
        // including no gravity and fill, goes to the left-aligned branch.
        int i = Gravity.getAbsoluteGravity(params.gravity, params.layoutDirection) & 7;
        if(i != Gravity.CENTER_HORIZONTAL) // CENTER_HORIZONTAL是1
        {
            if(i != Gravity.RIGHT)
            {
                Rect anchor = params.anchorBounds;
                Rect frame = params.displayFrame;
                Rect insets = params.insets;
                int width = params.width;
                // Left alignment starts at the anchor's left, is moved right up to the left inset
                // if needed, and is pulled back when the right edge passes the right inset.
                // Example: frame 0..500 with no insets, anchor left 450 and width 200: the right
                // edge 650 is capped at 500, so the left becomes 300.
                int left = anchor.left;
                int minLeft = frame.left + insets.left;
                int right = (left < minLeft ? minLeft : left) + width;
                int maxRight = frame.right - insets.right;
                if(right > maxRight)
                {
                    right = maxRight;
                }
                int start = right - width;
                // If pulling back would cross the left inset, the left stays at the inset and the
                // width shrinks to the room that remains.
                if(start < minLeft)
                {
                    params.width = right - minLeft;
                } else
                {
                    minLeft = start;
                }
                return minLeft;
            }
            // Right alignment puts the right edge at the anchor's right, capped at the right
            // inset. The left is then clamped to the left inset, and the width is trimmed if the
            // popup still passes the right limit.
            Rect anchor = params.anchorBounds;
            Rect frame = params.displayFrame;
            Rect insets = params.insets;
            int width = params.width;
            int right = anchor.right;
            int maxRight = frame.right - insets.right;
            int start = (right > maxRight ? maxRight : right) - width;
            int minLeft = frame.left + insets.left;
            if(start < minLeft)
            {
                start = minLeft;
            }
            params.width = start + width > maxRight ? maxRight - start : width;
            return start;
        }

        // Center alignment centers the popup on the anchor, moves it left if it passes the right
        // limit, then clamps it to the left limit and trims the width last. Example: anchor center
        // 480, width 100 and right limit 500: the start of 430 moves to 400.
        Rect anchor = params.anchorBounds;
        Rect frame = params.displayFrame;
        Rect insets = params.insets;
        int width = params.width;
        int start = anchor.centerX() - width / 2;
        int maxRight = frame.right - insets.right;
        if(start + width > maxRight)
        {
            start = maxRight - width;
        }
        int minLeft = frame.left + insets.left;
        if(start < minLeft)
        {
            start = minLeft;
        }
        params.width = start + width > maxRight ? maxRight - start : width;
        return start;
    }

    /**
     * Scrolling is needed when the content is taller than the given limit or taller than
     * maxHeight.
     */
    @Override
    public boolean isScrollNeeded(int i, PopupSpec params)
    {
        return params.contentHeight > i
               || params.contentHeight > params.maxHeight;
    }

    public boolean isAccountBlacklistEnabled()
    {
        return true;
    }

    public boolean isCaptchaBlacklistEnabled() {
        return false;
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        return false;
    }

    /**
     * Both file getters return null, so callers get no key or certificate file from this class.
     */
    public File getPrivateKeyFile()
    {
        return null;
    }

    public File getCertificateFile()
    {
        return null;
    }

    public HashMap<String, String> getPackageWebsiteMaps()
    {
        // A new empty map is built on each call, so entries one caller adds are not seen by the
        // next caller.
        return new HashMap<String, String>();
    }

    /** The same maps as getPackageWebsiteMaps (service key to package/website map). */
    public final HashMap getConfigMap() {
        return getPackageWebsiteMaps();
    }

    public String getTag()
    {
        return "";
    }

    public List<String> getExcludedPackages()
    {
        // Collections.emptyList is immutable, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    public String getStringFor(String pickedValue)
    {
        return "";
    }

    public boolean isReady()
    {
        return true;
    }

    /**
     * init uses this constructor to create the shared instance. Unlike the CharSequence
     * constructor, it makes no checks.
     */
    public DeviceIdManager() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so any Throwable, checked or not, is thrown as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
