package app.database;

import android.content.Context;

import app.wifi2.AnalyzerRepository;

/**
 * The record store under the name the recently-deleted and autofill code use; see
 * {@link AnalyzerRepository}.
 */
public final class DatabaseManager {

    private DatabaseManager() {
    }

    public static AnalyzerRepository getInstance(Context context) {
        return AnalyzerRepository.getInstance(context);
    }
}
