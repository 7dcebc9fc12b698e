package failure;

/**
 * A password get whose background task failed; the message is the task's error.
 */
public class ActionFailure extends errors.GetCredentialFailure {
    public ActionFailure(String message, int kind) {
        super(message, kind);
    }
}
