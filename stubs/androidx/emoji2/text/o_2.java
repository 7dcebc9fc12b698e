// Stand-in for emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader (obfuscated as o_2).
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.drasatia.RunnableTask;
import autofill2.PasswordSaveManager;
import emojiload.EmojiLoadCallback;
import fontcontract.FontFileInfo;

/**
 * Loads the emoji font from the provider named in the font request; the work runs on the
 * executor ({@link #f}) as RunnableTask 17, which reports to the callback ({@link #h}).
 */
public class o_2 implements h {
    public final Context a;
    public final PasswordSaveManager request;
    /** Lock for {@link #h} and {@link #f}. */
    public final Object d_2 = new Object();
    /** The load's executor; one is made when none was set. */
    public Executor f;
    /** The callback, cleared once the load ended. */
    public EmojiLoadCallback h;
    private ThreadPoolExecutor ownExecutor;

    public o_2(PasswordSaveManager request, Context context) {
        this.a = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void d(EmojiLoadCallback callback) {
        synchronized (d_2) {
            h = callback;
            if (f == null) {
                ownExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                f = ownExecutor;
            }
            f.execute(new RunnableTask(17, this));
        }
    }

    /** Ends the load: drops the callback and stops an executor made here. */
    public void a() {
        synchronized (d_2) {
            h = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
            }
            ownExecutor = null;
            f = null;
        }
    }

    /**
     * Asks the provider for the font. The result code is 1 when the provider is missing, 0 with
     * the font's URI on success, otherwise the provider's own code.
     */
    public FontFileInfo b() {
        ProviderInfo provider = a.getPackageManager().resolveContentProvider(request.authority, 0);
        if (provider == null || !provider.packageName.equals(request.packageName)) {
            return new FontFileInfo(null, 0, 400, false, 1);
        }
        Uri base = new Uri.Builder().scheme("content").authority(request.authority).build();
        Uri files = base.buildUpon().appendPath("file").build();
        String[] projection = {"_id", "file_id", "font_ttc_index", "font_weight", "font_italic", "result_code"};
        try (Cursor cursor = a.getContentResolver().query(base, projection, "query = ?",
                new String[] {request.query}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return new FontFileInfo(null, 0, 400, false, 1);
            }
            int resultColumn = cursor.getColumnIndex("result_code");
            int result = resultColumn >= 0 ? cursor.getInt(resultColumn) : 0;
            int fileIdColumn = cursor.getColumnIndex("file_id");
            long id = fileIdColumn >= 0 ? cursor.getLong(fileIdColumn) : cursor.getLong(cursor.getColumnIndex("_id"));
            Uri uri = fileIdColumn >= 0 ? android.content.ContentUris.withAppendedId(files, id)
                    : android.content.ContentUris.withAppendedId(base, id);
            int ttcColumn = cursor.getColumnIndex("font_ttc_index");
            int weightColumn = cursor.getColumnIndex("font_weight");
            int italicColumn = cursor.getColumnIndex("font_italic");
            return new FontFileInfo(uri, ttcColumn >= 0 ? cursor.getInt(ttcColumn) : 0,
                    weightColumn >= 0 ? cursor.getInt(weightColumn) : 400,
                    italicColumn >= 0 && cursor.getInt(italicColumn) == 1, result);
        }
    }
}
