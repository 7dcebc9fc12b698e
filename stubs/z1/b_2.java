// Stand-in for Gson JsonWriter (obfuscated members as the app's code calls them); extends com.google.gson.stream.JsonWriter.
package z1;

import com.google.gson.FormattingStyle;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/** A JSON writer; j asks for html-safe output and l for written nulls. */
public class b_2 extends JsonWriter {
    public boolean j = true;
    public boolean l;

    public b_2(Writer out) {
        super(out);
    }

    /** Sets the formatting style. */
    public void r(FormattingStyle style) {
        setFormattingStyle(style);
    }

    /** Sets the strictness as an unboxed enum value: 1 lenient, 2 legacy strict, 3 strict. */
    public void s(int strictness) {
        setStrictness(Strictness.values()[strictness - 1]);
    }
}
