/*
 * Fills and empties the pwd_risk_passwords table of risk_passwords.db. importFile reads a text
 * file line by line and turns each line that LeakTimesVO parses into a row of SHA-1 value and leak
 * count. It writes the rows in batches of 1000 inside one transaction. clearAll deletes every row.
 * Both methods open the writable database and close it when done, also when they throw.
 */
package data.riskpwd;

import app.autofill.privacy.PrivacyDataDbHelper;

import app.crypto.TagLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miui.passwords.security.entity.LeakTimesVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class RiskPasswordDao {
    public static final TagLogger LOG = new TagLogger("RiskPasswordsDao");
    public final PrivacyDataDbHelper dbHelper;

    public RiskPasswordDao(Context context) {
        this.dbHelper = new PrivacyDataDbHelper(context, "risk_passwords.db", null, 1, 1);
    }

    /**
     * A row that conflicts with an existing one replaces it; any exception is logged and ends only
     * the current batch, so later batches still run and the transaction can still commit.
     */
    public static void insertBatch(SQLiteDatabase db, ArrayList<ContentValues> batch) {
        try {
            for (ContentValues values : batch) {
                db.insertWithOnConflict("pwd_risk_passwords", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            LOG.log("Error in batch insert", e);
        }
    }

    public final int clearAll() {
        int deleted;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            // A null where clause deletes all rows; the count is returned after the database is
            // closed.
            deleted = db.delete("pwd_risk_passwords", null, null);
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        db.close();
        return deleted;
    }

    public final void importFile(File file) throws IOException {
        BufferedReader reader;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            long start = System.currentTimeMillis();
            // One transaction covers the whole file, so an error while reading ends it without
            // setTransactionSuccessful and no row of this import is kept.
            db.beginTransaction();
            int count = 0;
            try {
                reader = new BufferedReader(new FileReader(file), 65536);
                try {
                    ArrayList<ContentValues> batch = new ArrayList<>(1000);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        LeakTimesVO item = LeakTimesVO.fromRiskPasswordFile(line);
                        // Lines the parser rejects with null are skipped and not counted.
                        if (item != null) {
                            ContentValues values = new ContentValues();
                            values.put("password", item.getSha1());
                            values.put("leak_times", item.getLeakTimes());
                            batch.add(values);
                            // Example: 2500 valid lines flush at 1000 and 2000, and the last 500
                            // are written after the loop; count then reports 2500 even if a batch
                            // failed.
                            if (batch.size() >= 1000) {
                                insertBatch(db, batch);
                                batch.clear();
                            }
                            count++;
                        }
                    }
                    if (!batch.isEmpty()) {
                        insertBatch(db, batch);
                    }
                    db.setTransactionSuccessful();
                } catch (Throwable th) {
                    try {
                        reader.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                reader.close();
            } catch (Throwable th3) {
                db.endTransaction();
                throw th3;
            }
            db.endTransaction();
            long elapsed = System.currentTimeMillis() - start;
            LOG.log("Bulk import " + count + " records in " + elapsed + " ms", null);
        } catch (Throwable th4) {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable th5) {
                    th4.addSuppressed(th5);
                }
            }
            throw th4;
        }
        db.close();
    }
}
