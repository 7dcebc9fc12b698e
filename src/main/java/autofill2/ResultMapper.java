/*
 * Maps a value according to mode. Several modes extract labels, text or ids from display and
 * widget objects, and mode 8 replaces CJK characters with their first pinyin readings. Modes 1, 2,
 * 9, 10 and 11 ignore their argument and return a new empty ArrayList, and the default mode
 * returns a new ReentrantLock.
 */
package autofill2;

import X.g_2;
import X.s_2;
import X.t_2;

import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.password.detail.PinyinSortKey;
import app.password.detail.PinyinUtils;
import app.autofill.privacy.StorageScope;

import autofill.EditWidgetInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

public final class ResultMapper implements Function {
    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0:
                return ((EditWidgetInfo)value).fillInfo.text;
            case 1:
                Long key = (Long)value;
                // The key is cast but not used, so each call yields a separate empty list; modes
                // 2, 9, 10 and 11 behave the same for their key types, and a key of the wrong type
                // fails the cast.
                return new ArrayList();
            case 2:
                String name = (String)value;
                return new ArrayList();
            case 3:
                return (U.d)t_2.a.c(value);
            case 4:
                g_2 option = (g_2)value;
                L4.c_2.d(option, "option");
                s_2.C();
                Bundle queryData = option.c;
                return (BeginGetCredentialOption)s_2.g(option.a, option.b, queryData);
            case 5:
                return ((PasskeyDisplayInfo)value).label;
            case 6:
                return ((PasswordDisplayInfo)value).label;
            case 7:
                return new PinyinSortKey((String)value);
            case 8:
                String text = (String)value;
                String empty = "";
                String result = empty;
                // Null or empty text maps to an empty string rather than null.
                if (text != null) {
                    result = empty;
                    if (!text.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        char[] chars = text.toCharArray();

                        // Replace each CJK character with its first pinyin reading
                        for (char ch : chars) {
                            // Each character is tested alone against the range U+4E00 to U+9FA5;
                            // letters, digits and other characters are appended unchanged, so
                            // "Abc1" comes back as is.
                            if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]")) {
                                try {
                                    String[] readings = R6.b_2.a(ch, PinyinUtils.pinyinFormat);
                                    // The first returned reading is used. An empty array or a T6.a
                                    // exception keeps the original character, so one character
                                    // that cannot be converted does not abort the whole string.
                                    if (readings.length > 0) {
                                        builder.append(readings[0]);
                                    } else {
                                        builder.append(ch);
                                    }
                                } catch (T6.a e) {
                                    builder.append(ch);
                                }
                            } else {
                                builder.append(ch);
                            }
                        }

                        result = builder.toString();
                    }
                }

                return result;
            case 9:
                String packageName = (String)value;
                return new ArrayList();
            case 10:
                String domain = (String)value;
                return new ArrayList();
            case 11:
                StorageScope scope = (StorageScope)value;
                return new ArrayList();
            case 12:
                return ((PasswordDisplayInfo)value).accountUuid;
            default:
                String lockKey = (String)value;
                // A new lock is made on every call and the key is only cast, so two calls with the
                // same key get different locks.
                return new ReentrantLock();
        }
    }
}
