/*
 * Holds one saved password account for display and for passing between components. It stores the
 * identity and login fields, the password ciphertext with its key, timestamps, password check
 * results, TOTP data, an optional linked passkey and modify settings. create fills every field and
 * warms the icon cache. loadIcon chooses a cache key from the installed app, the label's first
 * character, or a fixed default. getPasswordKind classifies the password from leakCount, weakState
 * and duplicateAccounts. equals and hashCode combine the uuid with lastModifiedTime, so an edited
 * copy of the same account counts as a different value.
 */
package com.miui.passwords.ui.activity.pwd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;

import anim.CardAnimator;

import app.passkey.fragment.ParcelCreators;

import java.util.ArrayList;
import java.util.List;

import app.credentialtype.BaseAccountInfo;
import format.Strings;

import mapper.FetchModeMapper;

import app.password.util.PasswordHelper;

import app.credential4.IconCacheManager;
import app.credential4.AppInfoUtils;
import app.credential4.DeepLinkMigrator;

import security.SecurityHelper;

public class PasswordDisplayInfo extends BaseAccountInfo implements Parcelable {

    public static final Creator<PasswordDisplayInfo> CREATOR = new ParcelCreators(1);
    public String accountUuid;
    public String label;
    public String accountSummary;
    public String loginName;
    public String email;
    public String phoneNumber;
    public String nickname;
    public String website;
    public String url;
    public String packageName;
    public String cipherText;
    public String cipherKey;
    public long creationTime;
    public long lastModifiedTime;
    public long lastUsedTime;
    public String checksum;
    /**
     * Not written as is: writeToParcel stores FetchModeMapper.toIndex(version).
     */
    public int version = 1;


    /**
     * Defaults of -1 are distinct from 0, so a fresh object never takes getPasswordKind's first
     * branch. Example: weakState -1, leakCount -1 and an empty list fall through every test and
     * return 1.
     */
    public int weakState = -1;
    public String factorHash;
    public long leakCount = -1L;
    /**
     * create and setDuplicateAccounts both turn null into an empty list. getPasswordKind, toString
     * and writeToParcel rely on it being non-null.
     */
    public List<String> duplicateAccounts = new ArrayList<>();

    public int accountType;
    public String passwordHint;
    public String remark;
    /**
     * create does not replace this default instance.
     */
    public PasswordModifyConfig modifyConfig = new PasswordModifyConfig();
    public TotpCaptchaInfo totpInfo;
    public PasskeyDisplayInfo passkeyInfo;

    public static PasswordDisplayInfo create(String uuid, String label, String loginName, String email,
                                             String phoneNumber, String nickname, String website,
                                             String packageName, String url, String password, String aesKey,
                                             long creationTime, long lastModifiedTime, long lastUsedTime,
                                             TotpCaptchaInfo totpData, String hint, String checksum,
                                             int weakPasswordState, String encryptedPassword, long leakedCount,
                                             List<String> dupAccounts, int accountType, String modifyHint, String remark) {
        PasswordDisplayInfo info = new PasswordDisplayInfo();
        info.accountUuid = uuid;
        info.label = label;
        // Same expression as buildSummary. getSummary recomputes the value instead of reading this
        // field, while the field is what gets parcelled.
        info.accountSummary = PasswordHelper.firstNonEmpty(website, phoneNumber, email, loginName);
        info.loginName = loginName;
        info.email = email;
        info.phoneNumber = phoneNumber;
        info.nickname = nickname;
        info.website = website;
        info.url = url;
        info.packageName = packageName;
        // Stored encrypted; the plain password is only produced by getPassword.
        info.cipherText = password;
        info.cipherKey = aesKey;
        info.creationTime = creationTime;
        info.lastModifiedTime = lastModifiedTime;
        info.lastUsedTime = lastUsedTime;
        info.totpInfo = totpData;
        info.passwordHint = hint;
        info.checksum = checksum;
        info.passkeyInfo = null;
        info.version = 1;
        info.weakState = weakPasswordState;
        // factorHash is filled from the encryptedPassword argument.
        info.factorHash = encryptedPassword;
        info.leakCount = leakedCount;
        info.duplicateAccounts = dupAccounts != null ? dupAccounts : new ArrayList<>();
        info.accountType = accountType;
        // passwordHint was already set from hint above. This later assignment means the modifyHint
        // value is the one kept.
        info.passwordHint = modifyHint;
        info.remark = remark;

        // The drawable is discarded; the call only fills the icon cache. No icon field exists
        // here, so each getIcon call runs loadIcon again and normally hits the cache.
        info.loadIcon();
        return info;
    }

    public PasswordDisplayInfo() {
    }

    @Override
    public final String getAccountUuid() {
        return accountUuid;
    }


    @Override
    public final Drawable getIcon() {
        return loadIcon();
    }


    @Override
    public final long getLastModifiedTime() {
        return lastModifiedTime;
    }

    @Override
    public final String getSummary() {
        return buildSummary();
    }


    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rules out equality with subclasses.
        if (obj != null && getClass() == obj.getClass()) {
            PasswordDisplayInfo other = (PasswordDisplayInfo) obj;
            // Two copies with the same uuid but different lastModifiedTime are unequal, e.g.
            // before and after an edit. hashCode uses the same two fields.
            return android.text.TextUtils.equals(accountUuid, other.accountUuid)
                    && lastModifiedTime == other.lastModifiedTime;
        }
        return false;
    }

    @Override
    public final String getTitle() {
        return label;
    }


    /**
     * Picks a cache key and returns the drawable cached in slot 2 under that key, generating and
     * saving one on a miss. Entries that produce the same key share whichever icon was saved
     * first.
     */
    public final Drawable loadIcon() {
        IconCacheManager iconManager = IconCacheManager.getInstance(PasswordsApp.context);
        String iconKey;
        String appPackage;

        if (TextUtils.isEmpty(this.packageName)) {
            // Without a stored package name, one parsed from the url is tried.
            appPackage = CardAnimator.parsePackageName(this.url);
        } else {
            appPackage = this.packageName;
        }

        // Installed apps use their package icon, everything else the label's first character
        boolean installed = false;
        if (!TextUtils.isEmpty(appPackage)) {
            Context context = PasswordsApp.context;
            ArrayList excluded = AppInfoUtils.excludedPackages;
            try {
                // Throws when the package is not installed, which leaves installed false.
                context.getApplicationContext().getPackageManager().getApplicationInfo(appPackage, 0);
                installed = true;
            } catch (Exception exception) {
                installed = false;
            }
        }

        if (installed) {
            // Key is "package_" followed by the MD5 hex of the package name.
            iconKey = Strings.concat("package_", IconCacheManager.md5Hex(appPackage));
        } else {
            String baseText;
            if (TextUtils.isEmpty(this.label)) {
                baseText = "";
            } else {
                baseText = this.label;
            }
            Character firstCapitalChar;
            // The key depends only on the character returned by capitalizeFirstChar. An empty
            // label, or a null result, gives the shared key "default_icon".
            if (!TextUtils.isEmpty(baseText)
                    && (firstCapitalChar = DeepLinkMigrator.capitalizeFirstChar(baseText)) != null) {
                String specialChar = Character.toString(firstCapitalChar.charValue());
                iconKey = Strings.concat("char_", IconCacheManager.md5Hex(specialChar));
            } else {
                iconKey = "default_icon";
            }
        }

        PasswordsApp context = PasswordsApp.context;
        IconCacheManager cacheManager = IconCacheManager.getInstance(context);

        if (cacheManager.isCached(2, iconKey)) {
            Drawable cached = cacheManager.loadIcon(2, iconKey);
            // A null from the cache falls through and regenerates the icon instead of returning
            // null.
            if (cached != null) return cached;
        }

        // 缓存未命中时生成新图标并保存
        BitmapDrawable newIcon = PasswordHelper.createDefaultAvatar(label, packageName, url);
        cacheManager.saveIcon(2, iconKey, newIcon);

        return newIcon;
    }

    
    @Override
    public final int hashCode() {
        // Null and empty uuids both hash to 0, which keeps the result consistent with equals.
        int result = android.text.TextUtils.isEmpty(accountUuid) ? 0 : accountUuid.hashCode();
        return 31 * result + Long.hashCode(lastModifiedTime);
    }

    public final String buildSummary() {
        return PasswordHelper.firstNonEmpty(website, phoneNumber, email, loginName);
    }

    public final String getDynamicCaptcha() {
        if(totpInfo == null) {
            return "";
        }
        return totpInfo.dynamicCaptcha;
    }

    /**
     * Order of checks: all clear (leakCount 0, no duplicates, weakState 0) gives 2, then leakCount
     * above 0 gives 3, then weakState 1 gives 4, then duplicates give 5, else 1. Example:
     * leakCount 2 with weakState 1 gives 3.
     */
    public final int getPasswordKind() {
        if(leakCount == 0L && duplicateAccounts.isEmpty() && weakState == 0) {
            return 2;
        }else{
            if(leakCount > 0L) {
                return 3;
            }else{
                if(weakState == 1) {
                    return 4;
                }else{
                    if(!duplicateAccounts.isEmpty()) {
                        return 5;
                    }else{
                        return 1;
                    }
                }
            }
        }
    }

    public final String getPassword() {
        // Decrypts on every call; the result is not kept.
        return SecurityHelper.aesDecrypt(cipherText, cipherKey);
    }

    public final String getFormattedTotp() {
        if(totpInfo == null) {
            return "";
        }
        String captchaValue = totpInfo.dynamicCaptcha;
        
        if(TextUtils.isEmpty(captchaValue)) {
            return "";
        }

        // Inserts a space at half the length. "123456" becomes "123 456"; for odd lengths the
        // longer half comes second, so "12345" becomes "12 345".
        int midPoint = captchaValue.length() / 2;
        return captchaValue.substring(0, midPoint) + " " + captchaValue.substring(midPoint);
    }

    public final void setDuplicateAccounts(List<String> accounts) {
        this.duplicateAccounts = accounts == null ? new ArrayList<>() : accounts;
    }

    @Override
    public final String toString() {
        // Label and summary go through PasswordHelper.describeLength instead of being printed, and
        // cipherText and cipherKey are not included.
        return "PasswordDisplayInfo{accountUUID='" + this.accountUuid +
                "', label='" + PasswordHelper.describeLength(this.label) +
                "', accountSummary='" + PasswordHelper.describeLength(this.accountSummary) +
                "', creationTime=" + this.creationTime +
                ", exist passkey=" + (this.passkeyInfo != null) +
                ", weakPwd=" + (this.weakState == 1) +
                ", factorHash='" + this.factorHash + '\'' +
                ", leakedPwd=" + (this.leakCount > 0) +
                ", dupPwd=" + !this.duplicateAccounts.isEmpty() +
                "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the reading side exactly. Nested Parcelables (totpInfo,
        // passkeyInfo, modifyConfig) may be null.
        parcel.writeString(this.accountUuid);
        parcel.writeString(this.label);
        parcel.writeString(this.accountSummary);
        parcel.writeString(this.loginName);
        parcel.writeString(this.email);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.nickname);
        parcel.writeString(this.website);
        parcel.writeString(this.url);
        parcel.writeString(this.packageName);
        parcel.writeString(this.cipherText);
        parcel.writeString(this.cipherKey);
        parcel.writeLong(this.creationTime);
        parcel.writeLong(this.lastModifiedTime);
        parcel.writeLong(this.lastUsedTime);
        parcel.writeParcelable(this.totpInfo, i);
        parcel.writeString(this.checksum);
        parcel.writeParcelable(this.passkeyInfo, i);
        parcel.writeInt(FetchModeMapper.toIndex(this.version));
        parcel.writeInt(this.weakState);
        parcel.writeString(this.factorHash);
        parcel.writeLong(this.leakCount);
        parcel.writeStringList(this.duplicateAccounts);
        parcel.writeInt(this.accountType);
        parcel.writeString(this.passwordHint);
        parcel.writeString(this.remark);
        parcel.writeParcelable(this.modifyConfig, i);
    }


}
