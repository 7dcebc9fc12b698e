/*
 * Parses one colon-separated hash:count line from a leak file into a value holding a hash string
 * and its leak count, returning null for any line that does not fit.
 */
package com.miui.passwords.security.entity;

import app.crypto.TagLogger;

import org.bouncycastle.crypto.engines.a;

// this class is immutable
public class LeakTimesVO {
    private static final int LEAK_FILE_LINE_PART_PWD_HASH = 0;
    private static final int LEAK_FILE_LINE_PART_LEAK_TIMES = 1;
    private static final int LEAK_FILE_LINE_EXPECTED_PARTS_LENGTH = 2;

    private static final String LEAK_FILE_LINE_SEPARATOR = ":";

    private static final TagLogger sLogger = new TagLogger("LeakTimesVO");

    private final String mSha1;

    private final int mLeakTimes;

    private LeakTimesVO(String sha1, int leakTimes) {
        this.mSha1 = sha1;
        this.mLeakTimes = leakTimes;
    }

    public static LeakTimesVO fromPwnedFile(String sha1Prefix, String line) {
        // Split drops trailing empty pieces, so "ABC:" gives one part and "ABC:1:2" gives three,
        // and both return null.
        String[] parts = line.split(LEAK_FILE_LINE_SEPARATOR);
        if (parts.length != LEAK_FILE_LINE_EXPECTED_PARTS_LENGTH) {
            return null;
        }

        String sha1 = parts[LEAK_FILE_LINE_PART_PWD_HASH];
        int leakTimes;
        try {
            // For "ABC:12" the count is 12; a non-numeric count is logged and yields null.
            leakTimes = Integer.parseInt(parts[LEAK_FILE_LINE_PART_LEAK_TIMES]);
        } catch (NumberFormatException e) {
            sLogger.log("create vo from fromPwnedFile failed, lineStr = " + line, null);
            return null;
        }
        // The stored hash is the result of a.b applied to the given prefix and the parsed hash
        // part.
        sha1 = a.b(sha1Prefix, sha1);
        return new LeakTimesVO(sha1, leakTimes);
    }

    public static LeakTimesVO fromRiskPasswordFile(String line) {
        if (line == null || line.trim().isEmpty()) {
            return null;
        }

        // Uses an empty prefix; null or blank lines are rejected first because fromPwnedFile calls
        // split on the line.
        return fromPwnedFile("", line);
    }

    public int getLeakTimes() {
        return this.mLeakTimes;
    }

    public String getSha1() {
        return mSha1;
    }
}
