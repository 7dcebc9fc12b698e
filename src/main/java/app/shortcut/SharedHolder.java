package app.shortcut;

import app.async.PasswordSearchHelper;

public abstract class SharedHolder {
    /**
     * Created once when this class loads and then reused, never replaced.
     */
    public static final PasswordSearchHelper instance = new PasswordSearchHelper();
}
