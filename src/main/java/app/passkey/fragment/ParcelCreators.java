/*
 * Recreates parcelled objects for one of eight types chosen by kind: 0 to 6 each name a type, and
 * any other kind falls to TotpConfig. createFromParcel either reads the fields itself in a fixed
 * order or hands the Parcel to the type's own constructor, and newArray returns a typed array for
 * the same kind. The read order in each case must match the order in which that type's data was
 * written, since a Parcel carries values in sequence without field names.
 */
package app.passkey.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.miui.passwords.datacenter.model.AppInfo;
import com.miui.passwords.datacenter.model.WifiDisplayInfo;
import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordModifyConfig;

import app.password.detail.PasswordLaunchAction;

import java.util.ArrayList;

public final class ParcelCreators implements Parcelable.Creator {
    /**
     * Fixed per instance, so one creator builds a single type.
     */
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                PasskeyDisplayInfo passkeyDisplayInfo = new PasskeyDisplayInfo();
                passkeyDisplayInfo.accountUuid = parcel.readString();
                passkeyDisplayInfo.label = parcel.readString();
                passkeyDisplayInfo.accountSummary = parcel.readString();
                passkeyDisplayInfo.packageName = parcel.readString();
                passkeyDisplayInfo.creationTime = parcel.readLong();
                // Nested objects are read with their own class's loader so the class can be found
                // while unparcelling.
                passkeyDisplayInfo.passwordInfo = (PasswordDisplayInfo) parcel.readParcelable(PasswordDisplayInfo.class.getClassLoader());
                passkeyDisplayInfo.status = parcel.readInt();
                passkeyDisplayInfo.lastUsedTime = parcel.readLong();
                // The icon is not carried in the parcel; createIcon builds it after every field
                // above is read.
                passkeyDisplayInfo.icon = passkeyDisplayInfo.createIcon();
                return passkeyDisplayInfo;
            case 1:
                PasswordDisplayInfo passwordDisplayInfo = new PasswordDisplayInfo();
                // Defaults are set first and most are overwritten below; duplicateAccounts must
                // already exist because readStringList fills an existing list instead of creating
                // one.
                passwordDisplayInfo.version = 1;
                passwordDisplayInfo.weakState = -1;
                passwordDisplayInfo.leakCount = -1L;
                passwordDisplayInfo.duplicateAccounts = new ArrayList<>();
                passwordDisplayInfo.modifyConfig = new PasswordModifyConfig();
                passwordDisplayInfo.accountUuid = parcel.readString();
                passwordDisplayInfo.label = parcel.readString();
                passwordDisplayInfo.accountSummary = parcel.readString();
                passwordDisplayInfo.loginName = parcel.readString();
                passwordDisplayInfo.email = parcel.readString();
                passwordDisplayInfo.phoneNumber = parcel.readString();
                passwordDisplayInfo.nickname = parcel.readString();
                passwordDisplayInfo.website = parcel.readString();
                passwordDisplayInfo.url = parcel.readString();
                passwordDisplayInfo.packageName = parcel.readString();
                passwordDisplayInfo.cipherText = parcel.readString();
                passwordDisplayInfo.cipherKey = parcel.readString();
                passwordDisplayInfo.creationTime = parcel.readLong();
                passwordDisplayInfo.lastModifiedTime = parcel.readLong();
                passwordDisplayInfo.lastUsedTime = parcel.readLong();
                passwordDisplayInfo.totpInfo = (TotpCaptchaInfo) parcel.readParcelable(TotpCaptchaInfo.class.getClassLoader());
                passwordDisplayInfo.checksum = parcel.readString();
                passwordDisplayInfo.passkeyInfo = (PasskeyDisplayInfo) parcel.readParcelable(PasskeyDisplayInfo.class.getClassLoader());
                // The stored int is an index into util.IntEnums.values(3); an index outside that
                // array throws ArrayIndexOutOfBoundsException.
                passwordDisplayInfo.version = util.IntEnums.values(3)[parcel.readInt()];
                passwordDisplayInfo.weakState = parcel.readInt();
                passwordDisplayInfo.factorHash = parcel.readString();
                passwordDisplayInfo.leakCount = parcel.readLong();
                parcel.readStringList(passwordDisplayInfo.duplicateAccounts);
                passwordDisplayInfo.accountType = parcel.readInt();
                passwordDisplayInfo.passwordHint = parcel.readString();
                passwordDisplayInfo.remark = parcel.readString();
                // Replaces the default PasswordModifyConfig set above with whatever was parcelled,
                // which is null if null was written.
                passwordDisplayInfo.modifyConfig = (PasswordModifyConfig) parcel.readParcelable(PasswordModifyConfig.class.getClassLoader());
                // loadIcon runs last so it sees every field read above.
                passwordDisplayInfo.loadIcon();
                return passwordDisplayInfo;
            case 2:
                PasswordModifyConfig passwordModifyConfig = new PasswordModifyConfig(0);
                // One byte carries the flag; any nonzero value reads as true.
                passwordModifyConfig.enabled = parcel.readByte() != 0;
                // modifyPolicy travels as a Serializable rather than as separate fields.
                passwordModifyConfig.modifyPolicy = (PasswordLaunchAction) parcel.readSerializable();
                passwordModifyConfig.hint = parcel.readString();
                passwordModifyConfig.extra = parcel.readString();
                return passwordModifyConfig;
            case 3:
                // Kinds 3, 4 and 6 hand the parcel to the type's own constructor, which does the
                // reading.
                return new ParcelImpl(parcel);
            case 4:
                return new AppInfo(parcel);
            case 5:
                WifiDisplayInfo wifiDisplayInfo = new WifiDisplayInfo();
                wifiDisplayInfo.wifiId = parcel.readInt();
                wifiDisplayInfo.ssid = parcel.readString();
                wifiDisplayInfo.bssid = parcel.readString();
                wifiDisplayInfo.securityTypeName = parcel.readString();
                wifiDisplayInfo.password = parcel.readString();
                wifiDisplayInfo.isConnected = parcel.readBoolean();
                return wifiDisplayInfo;
            case 6:
                return new TotpCaptchaInfo(parcel);
            // Every kind not listed, including negative ones, produces a TotpConfig.
            default:
                return new TotpConfig(parcel);
        }
    }

    /**
     * Mirrors the kind mapping of createFromParcel, so array and element types stay in step.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new PasskeyDisplayInfo[size];
            case 1:
                return new PasswordDisplayInfo[size];
            case 2:
                return new PasswordModifyConfig[size];
            case 3:
                return new ParcelImpl[size];
            case 4:
                return new AppInfo[size];
            case 5:
                return new WifiDisplayInfo[size];
            case 6:
                return new TotpCaptchaInfo[size];
            default:
                return new TotpConfig[size];
        }
    }
}
