// Stand-in for AndroidX ActivityResultCallback.
package androidx.activity.result;

/** Gets the parsed result of a launched activity. */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
