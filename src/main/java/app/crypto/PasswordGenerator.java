/*
 * Holds the state for password generation: a SecureRandom, a PasswordCloudConfigManager built with
 * argument 1, and the lowercase letters.
 */
package app.crypto;

import app.cloudconfig.PasswordCloudConfigManager;

import java.security.SecureRandom;
import java.util.ArrayList;

public final class PasswordGenerator {

    public static final TagLogger log = new TagLogger("PasswordGenerator");

    public final ArrayList<Character> letters;
    public final SecureRandom random;
    public final PasswordCloudConfigManager pool;

    public PasswordGenerator() {
        letters = new ArrayList<>();
        random = new SecureRandom();
        pool = new PasswordCloudConfigManager(1);
        // letters ends with 26 entries, from 'a' at index 0 to 'z' at index 25.
        for (int i = 0; i < 26; i++) {
            letters.add("abcdefghijklmnopqrstuvwxyz".charAt(i));
        }
    }

}
