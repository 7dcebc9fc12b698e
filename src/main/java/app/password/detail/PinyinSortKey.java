/*
 * Builds a sort key for a display name and orders keys by an initial character class, then
 * character by character. Text starting with a character in U+4E00–U+9FA5 is keyed by its
 * converted form, which PinyinUtils.pinyinCache fetches or computes once per distinct text. Text
 * starting with a Latin letter is keyed in upper case, and anything else is keyed as is. Keys
 * compare by initial: letters first alphabetically, then digits, then other characters by code.
 * Equal initials fall through to a per-character comparison and finally to the original strings.
 */
package app.password.detail;

import functions.MappingFunction;

public final class PinyinSortKey implements Comparable<PinyinSortKey> {
    public final char initial;
    public final String original;
    public final String sortKey;

    /**
     * Null or empty text gets initial '#' and an empty key, but original keeps the null so the
     * final tie-break can tell the two apart.
     */
    public PinyinSortKey(String text) {
        char upper;
        this.original = text;
        if (text == null || text.isEmpty()) {
            this.initial = '#';
            this.sortKey = "";
            return;
        }
        char firstChar = text.charAt(0);
        // This range is narrower than PasswordSectionIndexer.isChinese, so punctuation and
        // full-width forms land in the non-letter branch here.
        if (Character.toString(firstChar).matches("[\\u4E00-\\u9FA5]")) {
            String pinyin = (String) PinyinUtils.pinyinCache.computeIfAbsent(text, new MappingFunction(8));
            pinyin.toUpperCase();
            // An empty converted string gives '#' as the initial.
            upper = !pinyin.isEmpty() ? Character.toUpperCase(pinyin.charAt(0)) : '#';
            this.initial = upper;
            this.sortKey = pinyin.toUpperCase();
        } else {
            if (PinyinUtils.isLetter(firstChar)) {
                upper = Character.toUpperCase(firstChar);
                text.toUpperCase();
                this.initial = upper;
                this.sortKey = text.toUpperCase();
            } else {
                if (!PinyinUtils.isDigit(firstChar)) {
                    this.initial = firstChar;
                    this.sortKey = text;
                    return;
                }
                this.initial = firstChar;
                this.sortKey = text;
            }
        }
    }

    // 0 = Chinese character in the original text, 1 = Latin letter, 2 = digit, 3 = anything else
    public static int charType(char c, int i, String str) {
        // Type 0 is decided by the character at the same index of the original text, while c comes
        // from the sort key, so a converted key is judged against the original's characters.
        if (i < str.length() && Character.toString(str.charAt(i)).matches("[\\u4E00-\\u9FA5]")) {
            return 0;
        }
        if (PinyinUtils.isLetter(c)) {
            return 1;
        }
        return PinyinUtils.isDigit(c) ? 2 : 3;
    }

    public int compareKey(PinyinSortKey pinyinSortKey) {
        char thisUpper;
        char otherUpper;
        // Examples: "apple" against "Banana" gives 'A' - 'B' = -1. "1a" against "a" gives 1,
        // because letters come before digits. "#x" against "1x" gives 1, because digits come
        // before other characters.
        if (this.initial != pinyinSortKey.initial) {
            if (PinyinUtils.isLetter(this.initial) && PinyinUtils.isLetter(pinyinSortKey.initial)) {
                return Character.toUpperCase(this.initial) - Character.toUpperCase(pinyinSortKey.initial);
            }
            if (PinyinUtils.isLetter(this.initial)) {
                return -1;
            }
            if (PinyinUtils.isLetter(pinyinSortKey.initial)) {
                return 1;
            }
            if (PinyinUtils.isDigit(this.initial) && PinyinUtils.isDigit(pinyinSortKey.initial)) {
                return this.initial - pinyinSortKey.initial;
            }
            if (PinyinUtils.isDigit(this.initial)) {
                return -1;
            }
            return PinyinUtils.isDigit(pinyinSortKey.initial) ? 1 : this.initial - pinyinSortKey.initial;
        }
        String str = this.sortKey;
        int length = str.length();
        String str2 = pinyinSortKey.sortKey;
        int length2 = str2.length();
        int min = Math.min(length, length2);
        // At the first index whose types differ, the lower type wins: Chinese, then letter, then
        // digit, then other. Same-type letters and Chinese positions compare case-insensitively.
        for (int i = 0; i < min; i++) {
            char charAt = str.charAt(i);
            char charAt2 = str2.charAt(i);
            int charType = charType(charAt, i, this.original);
            int charType2 = charType(charAt2, i, pinyinSortKey.original);
            if (charType == charType2) {
                if (charType == 0 || charType == 1) {
                    thisUpper = Character.toUpperCase(charAt);
                    otherUpper = Character.toUpperCase(charAt2);
                } else {
                    thisUpper = charAt;
                    otherUpper = charAt2;
                }
                int differenceAt = thisUpper - otherUpper;
                if (differenceAt != 0) {
                    return differenceAt;
                }
            } else {
                return charType - charType2;
            }
        }
        // On a shared prefix the shorter key sorts first. Equal keys fall back to String.compareTo
        // on the originals, with a null original sorting before any other.
        if (length != length2) {
            return length - length2;
        }
        if (this.original == null || pinyinSortKey.original == null) {
            return this.original == null ? (pinyinSortKey.original == null ? 0 : -1) : 1;
        }
        // Example: "AB" and "Ab" share key "AB" and length, so String.compareTo decides and 'B'
        // (66) before 'b' (98) puts "AB" first.
        return this.original.compareTo(pinyinSortKey.original);
    }

    @Override
    public int compareTo(PinyinSortKey pinyinSortKey) {
        return compareKey(pinyinSortKey);
    }
}
