// Stand-in for pinyin4j PinyinHelper (obfuscated members as the app's code calls them); hands on to pinyin4j.
package R6;

import app.async.PasswordSearchHelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import pinyinexception.PinyinException;

/** Hanyu pinyin readings of a Chinese character. */
public final class b_2 {
    private b_2() {
    }

    /**
     * The readings of c in the given format (payload the case, secondary the tone setting); an
     * empty array when c has none.
     */
    public static String[] a(char c, PasswordSearchHelper format) throws PinyinException {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        if (format.payload instanceof HanyuPinyinCaseType) {
            outputFormat.setCaseType((HanyuPinyinCaseType) format.payload);
        }
        if (format.secondary instanceof HanyuPinyinToneType) {
            outputFormat.setToneType((HanyuPinyinToneType) format.secondary);
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
            return readings != null ? readings : new String[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new PinyinException(e.getMessage());
        }
    }
}
