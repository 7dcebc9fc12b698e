// Stand-in for pinyin4j BadHanyuPinyinOutputFormatCombination (obfuscated as T6.a).
package T6;

/** Thrown when a pinyin output format asks for an impossible combination. */
public class a extends Exception {
    public a() {
        super();
    }

    public a(String message) {
        super(message);
    }
}
