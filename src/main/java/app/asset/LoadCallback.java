package app.asset;

import java.io.Serializable;

public interface LoadCallback {
    void onError();
    void onResult(int result, Serializable data);

    /** A font-metadata load handed its result (androidx.emoji2.text.j_2); nothing by default. */
    default void onLoaded(Object metadata) {
    }

    /** A font-metadata load failed; reported as onError(). */
    default void onFailed(Throwable throwable) {
        onError();
    }
}
