/*
 * Holds one passkey entry's display fields for list screens, carries them between components as a
 * Parcelable, and resolves the entry's icon from its package name. The full constructor builds the
 * icon at once, while the no-arg constructor leaves it null so that loadIcon creates it on first
 * request. createIcon shows the unknown-item drawable when the package name is empty or not
 * installed. Otherwise it uses icon cache slot 1 keyed by the package name, building and saving an
 * avatar when nothing is cached.
 */
package com.miui.passwords.ui.activity.passkey;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.passkey.fragment.ParcelCreators;

import java.util.ArrayList;

import app.credentialtype.BaseAccountInfo;

import app.password.util.PasswordHelper;

import app.credential4.IconCacheManager;
import app.credential4.AppInfoUtils;

import res.ResourceUtils;

public class PasskeyDisplayInfo extends BaseAccountInfo implements Parcelable {

    /**
     * Parcelable contract: whatever reads a parcel through this creator must take fields in
     * exactly the order writeToParcel writes them.
     */
    public static final Creator<PasskeyDisplayInfo> CREATOR = new ParcelCreators(0);
    public String accountUuid;
    public String label;
    public String accountSummary;
    public String packageName;
    public long creationTime;
    /**
     * Linked password entry. The full constructor sets it to null, and it is written to the parcel
     * as a nested Parcelable that may be null.
     */
    public PasswordDisplayInfo passwordInfo;
    public int status;
    public long lastUsedTime;
    /**
     * Not written to the parcel, so an unparcelled copy gets its icon from loadIcon.
     */
    public Drawable icon;


    public PasskeyDisplayInfo(String uuid, String label, String summary,
                              String packageName, long creationTime, int status, long lastUsedTime) {
        this.accountUuid = uuid;
        this.label = label;
        this.accountSummary = summary;
        this.packageName = packageName;
        this.creationTime = creationTime;
        this.passwordInfo = null;
        this.status = status;
        this.lastUsedTime = lastUsedTime;

        // Computing the icon here means every construction can query the PackageManager and the
        // icon cache.
        this.icon = createIcon();
    }



    public PasskeyDisplayInfo() {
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
        // Returns lastUsedTime rather than creationTime, so lists ordered by this value follow the
        // most recent use.
        return lastUsedTime;
    }

    @Override
    public final String getSummary() {
        return accountSummary;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final String getTitle() {
        return label;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The first result stays in the field, so later calls return that drawable even if the app is
     * installed or removed afterwards.
     */
    public final Drawable loadIcon() {
        if(this.icon == null) {
            this.icon = createIcon();
        }
        return this.icon;
    }

    public final Drawable createIcon() {
        String packageName = this.packageName;
        if (!TextUtils.isEmpty(packageName)) {
            Context context = PasswordsApp.context;
            ArrayList excluded = AppInfoUtils.excludedPackages;

            // Apps that are no longer installed get the generic icon
            try {
                // getApplicationInfo throws for a package that is not installed. The catch treats
                // any exception as "not installed" and returns before the cache is touched.
                context.getApplicationContext()
                        .getPackageManager()
                        .getApplicationInfo(packageName, 0);
            } catch (Exception exception) {
                return ResourceUtils.getDrawable(PasswordsApp.context, R.drawable.ic_choice_item_unknown);
            }

            IconCacheManager cacheManager = IconCacheManager.getInstance(PasswordsApp.context);
            // The cache key here is the raw package name, not a hash.
            if (cacheManager.isCached(1, packageName)) {
                return cacheManager.loadIcon(1, packageName);
            }
            // Only the package name is passed in. The result is saved so the next lookup for this
            // package hits the cache.
            BitmapDrawable avatar = PasswordHelper.createDefaultAvatar(null, packageName, null);
            cacheManager.saveIcon(1, packageName, avatar);
            return avatar;
        }

        // Reached for a null or empty package name.
        return ResourceUtils.getDrawable(PasswordsApp.context, R.drawable.ic_choice_item_unknown);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order: uuid, label, summary, package, creationTime, passwordInfo, status,
        // lastUsedTime. Changing it requires the same change on the reading side.
        parcel.writeString(this.accountUuid);
        parcel.writeString(this.label);
        parcel.writeString(this.accountSummary);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.creationTime);
        parcel.writeParcelable(this.passwordInfo, i);
        parcel.writeInt(this.status);
        parcel.writeLong(this.lastUsedTime);
    }
}
