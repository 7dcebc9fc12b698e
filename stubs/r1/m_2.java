// Stand-in for Gson (obfuscated members as the app's code calls them); hands on to com.google.gson.Gson.
package r1;

import com.google.gson.FormattingStyle;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/** JSON object mapping through Gson's defaults; g is the formatting style, f html-safe output. */
public final class m_2 extends json.JsonMapper {
    public final FormattingStyle g = FormattingStyle.COMPACT;
    public final boolean f = true;
    private final Gson gson = new Gson();

    /** Reads JSON text as an instance of type; null text gives null. */
    public Object b(Class type, String json) {
        return gson.fromJson(json, type);
    }

    /** Writes value as JSON of the given type to the writer; I/O failures surface as p_2. */
    public void d(Object value, Type type, JsonWriter writer) {
        if (writer instanceof z1.b_2) {
            z1.b_2 settings = (z1.b_2) writer;
            writer.setHtmlSafe(settings.j);
            writer.setSerializeNulls(settings.l);
        }
        try {
            gson.toJson(value, type, writer);
            writer.flush();
        } catch (JsonIOException e) {
            throw new p_2(e.getCause() != null ? e.getCause() : e);
        } catch (IOException e) {
            throw new p_2(e);
        }
    }
}
