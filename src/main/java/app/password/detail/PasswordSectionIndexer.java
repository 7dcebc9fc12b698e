/*
 * Maps between list positions and alphabet sections for a fast-scroll index over a list mixing
 * SectionHeader rows with other items. All lookups are computed once in the constructor from the
 * given sections and items, so later changes to the list are not reflected in them. The
 * constructor records where each section first appears, tags every item with the section of the
 * header above it, then points sections that have no header at the next header. The static helpers
 * define the ordering such lists rely on. sectionOf buckets a name under "#" or an uppercase Latin
 * letter, and compareSections orders names by bucket, then Chinese before non-Chinese, then by
 * toPinyin or case-insensitive text.
 */
package app.password.detail;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import R6.b_2;
import app.async.PasswordSearchHelper;
import app.credentialtype.SectionHeader;
import app.logging.PasswordsUtils;
import pinyinexception.PinyinException;
import pinyinformat.PinyinConstants;

public final class PasswordSectionIndexer implements SectionIndexer {
    /**
     * For each section index, the position of its first header, or a position borrowed from a
     * later section when it has none.
     */
    public final int[] sectionPositions;
    public final String[] sections;
    public final ArrayList<Object> items;
    public final HashMap<String, Integer> sectionToPosition = new HashMap<>();
    /**
     * Maps each item position at or after the first header to the sectionChar of the nearest
     * header above it.
     */
    public final HashMap<Integer, String> positionToSection = new HashMap<>();
    public final int hashPosition = -1;

    public PasswordSectionIndexer(String[] stringArray, ArrayList<Object> arrayList) {
        int index;
        this.sections = stringArray;
        this.items = arrayList;
        // If a section string repeats, the later index wins.
        for (index = 0; index < stringArray.length; ++index) {
            this.sectionToPosition.put(stringArray[index], index);
        }
        index = this.sections.length;
        this.sectionPositions = new int[index];
        Arrays.fill(this.sectionPositions, -1);
        this.positionToSection.clear();
        int position = 0;
        while (position < this.items.size()) {
            Object item = this.items.get(position);
            if (item instanceof SectionHeader) {
                String sectionChar = ((SectionHeader) item).sectionChar;
                // A header whose sectionChar is not among the sections counts as the last section.
                // This means sections must not be empty whenever the list holds a header.
                int sectionIndex = this.sectionToPosition.getOrDefault(sectionChar, this.sections.length - 1);
                // Only the first header of each section is kept.
                if (this.sectionPositions[sectionIndex] == -1) {
                    this.sectionPositions[sectionIndex] = position;
                }
            }
            ++position;
        }
        int itemPosition = 0;
        String currentSection = null;
        // Items before the first header get no entry, so getSectionForPosition reports the last
        // section for them.
        while (itemPosition < this.items.size()) {
            Object item = this.items.get(itemPosition);
            if (item instanceof SectionHeader) {
                currentSection = ((SectionHeader) item).sectionChar;
            }
            if (currentSection != null) {
                this.positionToSection.put(itemPosition, currentSection);
            }
            ++itemPosition;
        }
        // Sections without a header point at the next following header, or at the last item
        int nextPosition = this.items.isEmpty() ? 0 : this.items.size() - 1;
        // Example: with sections A, B, C over 10 items and headers for A at 0 and C at 5, the
        // array starts as 0, -1, 5. Walking backward, C keeps 5 and B takes 5. Without C's header,
        // both C and B take 9, the last item.
        for (int i = this.sections.length - 1; i >= 0; --i) {
            int sectionPosition = this.sectionPositions[i];
            if (sectionPosition != -1) {
                nextPosition = sectionPosition;
                continue;
            }
            this.sectionPositions[i] = nextPosition;
        }
    }

    /**
     * Empty strings sort first. "#" sorts before every letter bucket because '#' has a lower code
     * than 'A'. Example: "apple" and "Axe" share bucket "A", neither starts with a Chinese
     * character, so compareToIgnoreCase decides.
     */
    public static int compareSections(String string, String string2) {
        if (TextUtils.isEmpty(string) && TextUtils.isEmpty(string2)) {
            return 0;
        }
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        if (TextUtils.isEmpty(string2)) {
            return 1;
        }
        int result = PasswordSectionIndexer.sectionOf(string).compareTo(PasswordSectionIndexer.sectionOf(string2));
        if (result != 0) {
            return result;
        }
        boolean firstChinese = PasswordSectionIndexer.isChinese(string.charAt(0));
        boolean secondChinese = PasswordSectionIndexer.isChinese(string2.charAt(0));
        if (firstChinese && !secondChinese) {
            return -1;
        }
        if (!firstChinese && secondChinese) {
            return 1;
        }
        // Both first characters are Chinese at this point, so both strings are compared through
        // toPinyin.
        if (PasswordSectionIndexer.isChinese(string.charAt(0))) {
            String string3 = PasswordSectionIndexer.toPinyin(string);
            String string4 = PasswordSectionIndexer.toPinyin(string2);
            return string3.compareToIgnoreCase(string4);
        }
        return string.compareToIgnoreCase(string2);
    }

    /**
     * Also counts CJK symbols, general punctuation and half- and full-width forms, so a fullwidth
     * letter or an em dash is treated as Chinese here.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static boolean isLatinLetter(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Each character isChinese accepts is replaced by the first string returned by b_2.a. The
     * character is kept when that array is empty or PinyinException is thrown, and all other
     * characters are copied unchanged.
     */
    public static String toPinyin(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        PasswordSearchHelper format = new PasswordSearchHelper(2);
        format.secondary = PinyinConstants.TONE_FORMAT;
        char[] chars = string.toCharArray();
        int count = chars.length;
        while (index < count) {
            String[] pinyinArray;
            char c = chars[index];
            if (PasswordSectionIndexer.isChinese(c)) {
                try {
                    pinyinArray = b_2.a(c, format);
                    if (pinyinArray.length > 0) {
                        builder.append(pinyinArray[0]);
                    } else {
                        builder.append(c);
                    }
                }
                catch (PinyinException pinyinException) {
                    builder.append(c);
                }
            } else {
                builder.append(c);
            }
            ++index;
        }
        return builder.toString();
    }

    /**
     * Returns one of "#" or "A" to "Z". Examples: "apple" gives "A", "1pass" gives "#", an empty
     * string gives "#".
     */
    public static String sectionOf(String string) {
        String fallback = "#";
        if (TextUtils.isEmpty(string)) {
            return fallback;
        }
        char c = string.charAt(0);
        if (PasswordSectionIndexer.isChinese(c)) {
            String[] pinyinArray;
            try {
                PasswordSearchHelper format = new PasswordSearchHelper(2);
                format.secondary = PinyinConstants.TONE_FORMAT;
                pinyinArray = b_2.a(c, format);
                // Character.isLetter accepts non-Latin letters too; the Latin check after the try
                // turns those into "#".
                string = pinyinArray.length == 0 ? "#" : (Character.isLetter(c = pinyinArray[0].charAt(0)) ? String.valueOf(Character.toUpperCase(c)) : "#");
            }
            catch (PinyinException pinyinException) {
                PasswordsUtils.logErrorWithThrowable("Password", "parse error ", pinyinException);
                string = "#";
            }
            if (string.length() == 1 && PasswordSectionIndexer.isLatinLetter(string.charAt(0))) {
                return string;
            }
            return fallback;
        }
        if (PasswordSectionIndexer.isLatinLetter(c)) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return fallback;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A sectionIndex outside the sections array yields 0.
        if (sectionIndex >= 0 && sectionIndex < this.sections.length) {
            if ("#".equals(this.sections[sectionIndex]) && this.sectionPositions[sectionIndex] == -1) {
                if (this.hashPosition != -1) {
                    return this.hashPosition;
                }
            }
            return this.sectionPositions[sectionIndex];
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        String[] stringArray = this.sections;
        // Out-of-range positions and positions with no header above them both map to the last
        // section index.
        if (position < 0 || position >= this.items.size()) {
            return stringArray.length - 1;
        }
        String section = this.positionToSection.get(position);
        if (section == null) {
            return stringArray.length - 1;
        }
        return this.sectionToPosition.getOrDefault(section, stringArray.length - 1);
    }

    @Override
    public Object[] getSections() {
        return this.sections;
    }
}
