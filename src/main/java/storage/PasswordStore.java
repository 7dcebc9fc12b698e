package storage;

import android.content.Context;

import app.wifi2.AnalyzerRepository;

/**
 * The record store under the name the recently-deleted screen uses; see
 * {@link AnalyzerRepository}.
 */
public final class PasswordStore {

    private PasswordStore() {
    }

    public static AnalyzerRepository getInstance(Context context) {
        return AnalyzerRepository.getInstance(context);
    }
}
