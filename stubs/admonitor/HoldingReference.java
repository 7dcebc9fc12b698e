// Stand-in for the maker's analytics SDK ad-monitor store (holds its database helper).
package admonitor;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the database helper of the ad-monitor table.
 */
public class HoldingReference {
    public Object dbHelper;

    /** Rows in the "monitor" table; 0 without a database. */
    public long getRecordCount() {
        if (!(dbHelper instanceof SQLiteOpenHelper)) {
            return 0;
        }
        return DatabaseUtils.queryNumEntries(((SQLiteOpenHelper) dbHelper).getReadableDatabase(), "monitor");
    }
}
