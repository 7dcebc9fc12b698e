// Stand-in for pinyin4j's default output format settings, renamed by the clean-up.
package pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** The default case (primary) and tone (fallback) settings of a pinyin output format. */
public final class PinyinConstants {
    public static final HanyuPinyinCaseType primary = HanyuPinyinCaseType.LOWERCASE;
    public static final HanyuPinyinToneType fallback = HanyuPinyinToneType.WITH_TONE_NUMBER;

    private PinyinConstants() {
    }
}
