package app.preprocess;

import java.util.ArrayList;

/**
 * The empty list a fetch hands over when its load failed or timed out, so a receiver can tell
 * "failed" (an instance of this class) from "nothing stored" (a plain empty list).
 */
public class PasswordPreprocessor extends ArrayList {

    public PasswordPreprocessor() {
    }
}
