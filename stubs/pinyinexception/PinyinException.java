// Stand-in for pinyin4j BadHanyuPinyinOutputFormatCombination, renamed by the clean-up.
package pinyinexception;

/** Thrown when a pinyin output format asks for an impossible combination. */
public class PinyinException extends T6.a {
    public PinyinException(String message) {
        super(message);
    }
}
