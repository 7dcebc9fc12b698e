package preprocess;

/**
 * The "load failed" list under the name the search callback tests for; the fetch tasks deliver
 * this class, which also counts as app.preprocess.PasswordPreprocessor.
 */
public final class PasswordPreprocessor extends app.preprocess.PasswordPreprocessor {

    public PasswordPreprocessor() {
    }
}
