/*
 * Maps an item to a long timestamp, with mode picking the source: mode 0 gives a PasswordRecord's
 * modificationTime, 1 a BaseAccountInfo's getModifiedTime, and 2 a PasswordDisplayInfo's
 * lastModifiedTime. Any other mode gives a File's lastModified, which is 0 for a missing file.
 */
package autofill2;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credentialtype.BaseAccountInfo;
import app.credentialtype.PasswordRecord;

import java.io.File;
import java.util.function.ToLongFunction;

public final class LongMapper implements ToLongFunction {
    public final int mode;

    public LongMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final long applyAsLong(Object item) {
        switch (mode) {
            case 0:
                return ((PasswordRecord)item).modificationTime;
            case 1:
                return ((BaseAccountInfo)item).getModifiedTime();
            case 2:
                return ((PasswordDisplayInfo)item).lastModifiedTime;
            default:
                return ((File)item).lastModified();
        }
    }
}
