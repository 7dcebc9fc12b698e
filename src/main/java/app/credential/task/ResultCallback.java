/*
 * Receives either a task's successful result or the exception that ended it.
 */
package app.credential.task;

public interface ResultCallback {
    void onSuccess(Cloneable result);

    void onFailure(Exception error);
}
