package app.asset;

import java.io.Serializable;

public interface LoadCallback {
    void onError();
    void onResult(int result, Serializable data);
}
