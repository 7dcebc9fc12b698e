/*
 * Binder stub with two roles, chosen by its constructor. In kind 0 it takes passkey change
 * notices, made of a change-type byte and credential ids, and brings the local FIDO credential
 * table in line through the FidoSyncManager registered for AuthMethod.FIDO. New ids become local
 * records that may then be uploaded, modified ids are flagged, and purged ids are deleted or
 * flagged. In kind 1 it takes Honor OAID callbacks and puts the "oa_id_flag" value on the helper's
 * result queue. All of this work runs on the binder thread that makes the call.
 */
package app.callbacks;

import android.accounts.Account;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.password.fido.CredentialPassService;

import app.async.AnalyticsEventSink;
import app.credentialtype.CacheType;
import app.credentialtype.FidoRecord;
import app.autofill.privacy.FidoCredentialSummaryColumns;
import app.logging.PasswordsUtils;
import app.passwords.auth.AuthCallback;
import app.passwords.auth.AuthMethod;
import app.password.util.PasswordHelper;
import honor.HonorDeviceIdHelper;
import app.sync.rotation.KeyRotationManager;
import app.sync2.SyncException;
import enums.FetchModeMapper;
import fidoauth.FidoAuthException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import miui.accounts.ExtraAccountManager;

import org.json.JSONException;

    // kind 0: ICredentialPassService stub, kind 1: Honor OAID callback stub
    public final class ServiceStub extends Binder implements IInterface {
        /**
         * Holds a CredentialPassService for kind 0 or a HonorDeviceIdHelper for kind 1. Only the
         * kind 1 branch casts and uses it.
         */
        public final Object target;
        public final int kind;

        public ServiceStub(CredentialPassService credentialPassService) {
            kind = 0;
            target = credentialPassService;
            attachInterface(this, "com.miui.credential.ICredentialPassService");
        }

        public ServiceStub(HonorDeviceIdHelper passwordGroups) {
            kind = 1;
            target = passwordGroups;
            attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object targetObject = target;
            switch (kind) {
                case 0:
                    if (code >= 1 && code <= 16777215) {
                        data.enforceInterface("com.miui.credential.ICredentialPassService");
                    }
                    if (code == 1598968902) {
                        reply.writeString("com.miui.credential.ICredentialPassService");
                        return true;
                    } else if (code != 1) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        // The payload is read in the writer's order: one byte for the change type,
                        // then a string list of credential ids that may be null.
                        byte changeType = data.readByte();
                        final ArrayList<String> credentialIds = data.createStringArrayList();
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_CredentialPassService", "new passkey create = " + ((int) changeType) + "  credentialIds=" + credentialIds);
                        // The sync manager is looked up from the shared auth-callback map on every
                        // call. If no FIDO callback is registered, or it is not a FidoSyncManager,
                        // the notice is ignored.
                        AuthCallback authCallback = (AuthCallback) ((LinkedHashMap) AnalyticsEventSink.getInstance().authCallbacks).get(AuthMethod.FIDO);
                        // A null or empty id list skips everything and still returns true.
                        if (credentialIds != null && !credentialIds.isEmpty() && (authCallback instanceof FidoSyncManager)) {
                            final FidoSyncManager fidoSyncManager = (FidoSyncManager) authCallback;
                            // This loop scans the status values for the first one whose ordinal
                            // equals changeType. For example, if changeType is 2, the first status
                            // with ordinal 2 is used; if no status matches, the fallback below is
                            // used.
                            int[] statuses = FetchModeMapper.values(6);
                            int length = statuses.length;
                            int index = 0;
                            // The loop runs for one pass only. Each path after a status is chosen
                            // ends in a break, so the continue above is the only way it repeats.
                            while (true) {
                                int status;
                                if (index < length) {
                                    status = statuses[index];
                                    if (FetchModeMapper.ordinal(status) != changeType) {
                                        index++;
                                        continue;
                                    }
                                } else {
                                    // no status matches the received type, fall back to the default one
                                    status = 1;
                                }
                                PasswordsUtils.logDebug("SYNC_PASSWORDS_CredentialPassService", "onLocalCredentialsUpdate --> status = " + CacheType.statusName(status));
                                // The chosen status is turned back into an operation number: 0
                                // creates, 2 modifies, 3 purges. Operation 1 falls through to the
                                // final break and does nothing, and any other value is only
                                // logged.
                                int operation = FetchModeMapper.ordinal(status);
                                if (operation == 0) {
                                    Bundle bundle = new Bundle();
                                    ArrayList<String> newUuids = new ArrayList<>();
                                    for (String credentialId : credentialIds) {
                                        boolean exists = false;
                                        // An empty id is never looked up, so it is treated as
                                        // missing and gets a new record.
                                        if (!TextUtils.isEmpty(credentialId)) {
                                            String[] selectionArgs = {credentialId};
                                            // The credentialId lookup checks whether this id
                                            // already exists locally. Any row found means it
                                            // exists.
                                            Cursor cursor = fidoSyncManager.getContentResolver().query(FidoCredentialSummaryColumns.SYNC_URI, null, "credentialId = ? ", selectionArgs, null);
                                            if (cursor != null) {
                                                try {
                                                    if (cursor.moveToNext()) {
                                                        exists = true;
                                                    }
                                                } catch (Throwable error) {
                                                    try {
                                                        cursor.close();
                                                    } catch (Throwable closeError) {
                                                        error.addSuppressed(closeError);
                                                    }
                                                    throw error;
                                                }
                                                cursor.close();
                                            }
                                        }
                                        if (exists) {
                                            PasswordsUtils.logDebug("SYNC_PASSWORDS_CredentialPassService", "local has same credential id , continue!");
                                        } else {
                                            // Each unknown id gets a fresh record with a random
                                            // account uuid, localStatus 0, retryTimes 0 and
                                            // exchangeStatus 2. Its timestamps are taken from
                                            // separate currentTimeMillis calls, so they can differ
                                            // by a few milliseconds.
                                            FidoRecord fidoRecord = new FidoRecord();
                                            ContentValues contentValues = fidoRecord.values;
                                            fidoRecord.setAccountUuid(UUID.randomUUID().toString());
                                            fidoRecord.setLocalStatus(0);
                                            fidoRecord.setRetryTimes(0);
                                            fidoRecord.setExchangeStatus(2);
                                            fidoRecord.creationTime = System.currentTimeMillis();
                                            // creationTime, lastUsedTime and credentialId are set
                                            // both on the field and in values, because these have
                                            // no setter here. Both copies must stay in step.
                                            contentValues.put("creationTime", Long.valueOf(fidoRecord.creationTime));
                                            fidoRecord.setModificationTime(System.currentTimeMillis());
                                            fidoRecord.lastUsedTime = System.currentTimeMillis();
                                            contentValues.put("lastUsedTime", Long.valueOf(fidoRecord.lastUsedTime));
                                            fidoRecord.credentialId = credentialId;
                                            contentValues.put("credentialId", credentialId);
                                            newUuids.add(fidoRecord.accountUuid);
                                            fidoSyncManager.insertOrUpdateFidoLocal(fidoRecord);
                                        }
                                    }
                                    // The new uuids go through a Bundle and are read back, so
                                    // uuids is the list built above. It is empty when every id
                                    // already existed locally, and then the upload step is
                                    // skipped.
                                    bundle.putStringArrayList("uuids", newUuids);
                                    ArrayList<String> uuids = bundle.getStringArrayList("uuids");
                                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate --> uuids = " + uuids);
                                    if (uuids != null && !uuids.isEmpty()) {
                                        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.instance);
                                        // Without a signed-in Xiaomi account the new records stay
                                        // local only, and the proxy below is never created.
                                        if (xiaomiAccount == null) {
                                            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> account is null , return!");
                                        } else {
                                            boolean syncEnabled = true;
                                            if (!PasswordHelper.isSyncSwitchOn()) {
                                                syncEnabled = false;
                                                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> sync status close , only insert fido id!");
                                            }
                                            // checkPassed turns false at the first gate that
                                            // fails: the sync switch, the pdc/local/TA app-key
                                            // version match, or the pdc/TA version comparison.
                                            // Records are then inserted but not uploaded.
                                            boolean checkPassed = syncEnabled;
                                            if (checkPassed && !fidoSyncManager.verifyAllEndsAppKeyVersionMatch(xiaomiAccount)) {
                                                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> unify pdc/local/TA max AppKey version error , return!");
                                                checkPassed = false;
                                            }
                                            // The sentinels start unequal on purpose (-10000 vs
                                            // -10001). If the queries never run, sameVersion logs
                                            // as false instead of matching by accident.
                                            long pdcVersion = -10000;
                                            long taVersion = -10001;
                                            if (checkPassed) {
                                                try {
                                                    // Only a JSONException is caught here. Any other
                                                    // exception from these queries leaves onTransact.
                                                    pdcVersion = fidoSyncManager.queryPdcMaxAppKeyRecord().pdcMaxAppKeyVersion;
                                                    taVersion = KeyRotationManager.getCurTaAppKeyVersion(xiaomiAccount);
                                                    if (pdcVersion != taVersion) {
                                                        PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> pdc/ta max version error!");
                                                        checkPassed = false;
                                                    }
                                                } catch (JSONException e) {
                                                    PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> error = ", e);
                                                    checkPassed = false;
                                                }
                                            }
                                            boolean sameVersion = pdcVersion == taVersion;
                                            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> only local passkey new create , check = " + checkPassed + " , ta app key version " + pdcVersion + "/" + taVersion + " , same = " + sameVersion);
                                            // One proxy is shared by every uuid in this batch and
                                            // unbound after the loop. A non-FidoAuthException
                                            // thrown inside the loop would skip the unbind.
                                            FidoCredentialProxy fidoCredentialProxy = new FidoCredentialProxy(0);
                                            for (String uuid : uuids) {
                                                // The record is read back by uuid after the insert.
                                                // A null result, or a failed check, skips that uuid
                                                // without an error.
                                                FidoRecord localRecord = fidoSyncManager.queryLocalRecordByUuid(uuid);
                                                if (localRecord != null && checkPassed) {
                                                    try {
                                                        // The next retry count (retryTimes + 1) is passed
                                                        // along with the TA version. The create operation
                                                        // runs only when parsing the TA data succeeds for
                                                        // this record.
                                                        if (fidoSyncManager.parseTaJsonAndUpdateRecord(taVersion, fidoCredentialProxy, localRecord, localRecord.retryTimes + 1)) {
                                                            fidoSyncManager.executeCreateOperation(localRecord);
                                                        }
                                                    } catch (FidoAuthException e) {
                                                        PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "onLocalCredentialsUpdate ---> error = ", e);
                                                        // When a FidoAuthException occurs, the local record
                                                        // is saved again through insertOrUpdateFidoLocal, so
                                                        // the failure does not remove it.
                                                        fidoSyncManager.insertOrUpdateFidoLocal(localRecord);
                                                    }
                                                }
                                            }
                                            fidoCredentialProxy.unbindService();
                                        }
                                    }
                                } else if (operation != 1) {
                                    if (operation == 2) {
                                        // For modify, only records already stored under the given
                                        // ids are handled. Ids with no local row are ignored.
                                        ArrayList<FidoRecord> modifiedRecords = fidoSyncManager.queryLocalRecordsByCredentialIds(credentialIds);
                                        if (modifiedRecords.isEmpty()) {
                                            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "operationTAModifiedRecords --> empty record!");
                                            // break leaves the single-pass loop, and onTransact
                                            // then returns true.
                                            break;
                                        } else {
                                            for (FidoRecord modifiedRecord : modifiedRecords) {
                                                long localStatus = modifiedRecord.localStatus;
                                                long unknownStatus = -1;
                                                // A record is marked modified (localStatus 1) only
                                                // if it has a credential id, exchangeStatus is 0,
                                                // and localStatus is -1, 0 or 1. A record with
                                                // localStatus 3, for example, is left as it is.
                                                if (!TextUtils.isEmpty(modifiedRecord.credentialId) && modifiedRecord.exchangeStatus == 0 && (localStatus == unknownStatus || localStatus == 0 || localStatus == 1)) {
                                                    ContentValues modifiedValues = new ContentValues();
                                                    modifiedValues.put("localStatus", (Integer) 1);
                                                    modifiedValues.put("modificationTime", Long.valueOf(System.currentTimeMillis()));
                                                    fidoSyncManager.updateContentValuesByCredentialId(modifiedValues, modifiedRecord.credentialId);
                                                }
                                            }
                                        }
                                    } else if (operation != 3) {
                                        // Operations other than 0, 1, 2 or 3 are logged and
                                        // skipped.
                                        PasswordsUtils.logDebug("SYNC_PASSWORDS_CredentialPassService", "passkeyNotify -> skip: unknown status: " + CacheType.statusName(status));
                                    } else {
                                        ArrayList<FidoRecord> purgedRecords = fidoSyncManager.queryLocalRecordsByCredentialIds(credentialIds);
                                        if (purgedRecords.isEmpty()) {
                                            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "operationTAPurgedRecords --> empty record!");
                                            break;
                                        } else {
                                            for (FidoRecord purgedRecord : purgedRecords) {
                                                // Records without a credential id cannot be targeted
                                                // by the credentialId-based update or delete, so
                                                // they are only logged.
                                                if (TextUtils.isEmpty(purgedRecord.credentialId)) {
                                                    PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "operationTAPurgedRecords --> credentialId is null!");
                                                } else if (TextUtils.isEmpty(purgedRecord.serverId)) {
                                                    // never synced to the server, so remove it locally
                                                    String purgedId = purgedRecord.credentialId;
                                                    // This repeats the emptiness check on the same
                                                    // credentialId already tested above, so the delete
                                                    // always runs here. The log reports whether at least
                                                    // one row was removed.
                                                    if (!TextUtils.isEmpty(purgedId)) {
                                                        String[] deleteArgs = {purgedId};
                                                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteRecordByCredentialId --> credentialId " + purgedId + " , deleted = " + (fidoSyncManager.getContentResolver().delete(FidoCredentialSummaryColumns.SYNC_URI, "credentialId = ? ", deleteArgs) > 0));
                                                    }
                                                } else {
                                                    // Records that already have a server id are not
                                                    // deleted. They are marked localStatus 3 with a new
                                                    // modification time.
                                                    ContentValues purgedValues = new ContentValues();
                                                    purgedValues.put("localStatus", (Integer) 3);
                                                    purgedValues.put("modificationTime", Long.valueOf(System.currentTimeMillis()));
                                                    fidoSyncManager.updateContentValuesByCredentialId(purgedValues, purgedRecord.credentialId);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        // Kind 0 returns true for code 1 whatever the outcome, and writes no reply
                        // status.
                        return true;
                    }
                default:
                    // The OAID branch enforces the interface token only for codes 1 and 2, not for
                    // the whole user range.
                    if (code == 1) {
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        // Code 1 carries an int, long, int, float, double and String. They are
                        // read in that order only to consume them, and then an empty success reply
                        // is sent.
                        data.readInt();
                        data.readLong();
                        data.readInt();
                        data.readFloat();
                        data.readDouble();
                        data.readString();
                        reply.writeNoException();
                        return true;
                    } else if (code != 2) {
                        if (code == 1598968902) {
                            reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                            return true;
                        }
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        // The first int is read and discarded. The next int says whether a Bundle
                        // follows: 0 means null, anything else means a Bundle is parsed from the
                        // parcel.
                        data.readInt();
                        Bundle resultBundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        if (resultBundle != null && resultBundle.containsKey("oa_id_flag")) {
                            // The value may be null. LinkedBlockingQueue.offer rejects null with a
                            // NullPointerException, and that ends up in the catch and is logged.
                            String string = resultBundle.getString("oa_id_flag");
                            try {
                                ((LinkedBlockingQueue) ((HonorDeviceIdHelper) targetObject).resultQueue).offer(string, 1, TimeUnit.SECONDS);
                            } catch (Exception e) {
                                // The offer waits up to one second for space. A timeout just drops
                                // the value, and an interruption or other exception is logged but
                                // not rethrown.
                                Log.d("HonorDeviceIDHelper", "callback exception: " + e.getMessage());
                            }
                        }
                        // A success reply is written even when no Bundle or no "oa_id_flag" key
                        // was present.
                        reply.writeNoException();
                        return true;
                    }
            }
        }
    }
