/*
 * Holds two strings compared by value. parse builds a pair from text like "a,b" and returns null
 * for empty input or for anything that does not split into exactly two non-empty parts.
 */
package app.pair;

import android.text.TextUtils;

import java.util.Objects;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String f, String s) {
        this.first = f;
        this.second = s;
    }

    public static StringPair parse(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return null;
        }
        // split drops trailing empty strings, so "a," yields one part and fails. ",b" fails on its
        // empty first part, and "a,b,c" yields three parts.
        String[] arr = pair.split(",");
        if (arr.length != 2 || TextUtils.isEmpty(arr[0]) || TextUtils.isEmpty(arr[1])) {
            return null;
        }
        return new StringPair(arr[0], arr[1]);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && getClass() == other.getClass()) {
                StringPair pair = (StringPair) other;
                if (!Objects.equals(this.first, pair.first)) {
                    return false;
                }
                return Objects.equals(this.second, pair.second);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.first;
        // Computes 31 * hash(first) + hash(second), with nulls hashing as 0, so pairs that are
        // equal share a hash.
        int iHashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.second;
        return iHashCode + (str2 != null ? str2.hashCode() : 0);
    }
}
