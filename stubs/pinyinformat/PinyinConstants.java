// Stand-in for pinyin4j output format constants, renamed by the clean-up.
package pinyinformat;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** Lowercase letters (DEFAULT_CONFIG) and no tone marks or numbers (TONE_FORMAT). */
public final class PinyinConstants {
    public static final HanyuPinyinCaseType DEFAULT_CONFIG = HanyuPinyinCaseType.LOWERCASE;
    public static final HanyuPinyinToneType TONE_FORMAT = HanyuPinyinToneType.WITHOUT_TONE;

    private PinyinConstants() {
    }
}
