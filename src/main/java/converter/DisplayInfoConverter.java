package converter;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.credentialtype.FidoRecord;
import app.credentialtype.PasswordRecord;
import app.password.util.PasswordHelper;

/**
 * Turns stored records into what the screens show, and groups records by state. A password
 * record's columns land in PasswordDisplayInfo as the detail and edit code reads them back:
 * name is loginName, the account as shown (phone, emailAddress or userName) is email,
 * emailAddress is phoneNumber, phone is website, domain is url, remarkNotes is passwordHint,
 * signatures is checksum, passkeyId is remark, localStatus is accountType and the encrypted
 * password and its IV are cipherText and cipherKey. Also holds a few small checks and color
 * helpers the app uses next to it.
 */
public class DisplayInfoConverter {

    protected DisplayInfoConverter() {
    }

    /**
     * The display info of a password record. Every record gets its TOTP data, with an empty secret
     * when it has none: the authenticator's account chooser reads totpInfo.config of each entry
     * and offers those whose code cannot be generated.
     */
    public static PasswordDisplayInfo toPasswordInfo(PasswordRecord record) {
        String account = PasswordHelper.firstNonEmpty(record.phone, record.emailAddress, record.userName, record.itemName);
        TotpCaptchaInfo totp = new TotpCaptchaInfo(account, new TotpConfig(record.totpSecret, record.totpIssuer, account, record.totpAlgorithm, record.totpDigits));
        // email carries the account as the row shows it (phone, e-mail address or user name): the
        // detail page copies it and the edit compares the typed account with it.
        return PasswordDisplayInfo.create(record.accountUuid, record.label, record.itemName, account,
                record.emailAddress, record.credentialName, record.phone, record.packageName, record.domain,
                record.password, record.stringIv, record.creationTime, record.modificationTime, record.lastUsedTime,
                totp, record.remarkNotes, record.signatures, record.privacyStrength, record.factorHash,
                record.leakedTimes, null, record.localStatus, record.remarkNotes, record.passkeyId);
    }

    public static PasswordDisplayInfo toPasswordDisplayInfo(PasswordRecord record) {
        return toPasswordInfo(record);
    }

    public static PasswordDisplayInfo toDisplayInfo(PasswordRecord record) {
        return toPasswordInfo(record);
    }

    public static PasswordDisplayInfo fromRecord(PasswordRecord record) {
        return toPasswordInfo(record);
    }

    /**
     * The display info of a passkey: the relying party as label, the user's display name as
     * summary, and its local status.
     */
    public static PasskeyDisplayInfo toPasskeyInfo(FidoRecord record) {
        return new PasskeyDisplayInfo(record.accountUuid, record.rpId, record.displayName, record.packageName,
                record.creationTime, (int) record.localStatus, record.lastUsedTime);
    }

    public static PasskeyDisplayInfo toPasskeyDisplayInfo(FidoRecord record) {
        return toPasskeyInfo(record);
    }

    /**
     * Password records by accountUUID: first the current ones (local status not 2 or 3), second
     * the recently deleted ones (status 2) still within the retention days. Purged records and a
     * null list give nothing.
     */
    public static Pair buildPasswordMaps(List records) {
        HashMap primary = new HashMap();
        HashMap secondary = new HashMap();
        if (records != null) {
            for (Object item : records) {
                PasswordRecord record = (PasswordRecord) item;
                int status = record.localStatus;
                if (status != 2 && status != 3) {
                    primary.put(record.accountUuid, record);
                } else if (status == 2 && !PasswordHelper.isExpired(PasswordHelper.getExpireDays(), record.modificationTime)) {
                    secondary.put(record.accountUuid, record);
                }
            }
        }
        return new Pair(primary, secondary);
    }

    public static Pair groupRecords(List records) {
        return buildPasswordMaps(records);
    }

    /** A record about to be filled must be there. */
    public static void applyDisplayInfo(PasswordRecord record) {
        Objects.requireNonNull(record, "record");
    }

    /** Throws when called on the main thread. */
    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws a NullPointerException with the message when the value is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** The color a theme attribute of the view's context resolves to (0 when it has none). */
    public static int resolveColor(View view, int attr) {
        TypedArray array = view.getContext().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** The overlay color, with its alpha scaled by the ratio, drawn over the background color. */
    public static int blendColors(int background, float ratio, int overlay) {
        int alpha = Math.round(Color.alpha(overlay) * ratio);
        int inverse = 255 - alpha;
        int r = (Color.red(overlay) * alpha + Color.red(background) * inverse) / 255;
        int g = (Color.green(overlay) * alpha + Color.green(background) * inverse) / 255;
        int b = (Color.blue(overlay) * alpha + Color.blue(background) * inverse) / 255;
        int a = alpha + Color.alpha(background) * inverse / 255;
        return Color.argb(a, r, g, b);
    }
}
