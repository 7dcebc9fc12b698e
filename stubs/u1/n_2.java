// Stand-in for Gson JsonTreeWriter (obfuscated members as the app's code calls them).
package u1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.StringWriter;

/** A JSON writer whose output is read back as a tree through B(). */
public final class n_2 extends z1.b_2 {
    private final StringWriter buffer;

    public n_2() {
        this(new StringWriter());
    }

    private n_2(StringWriter buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    /** The written document. */
    public Tree B() {
        return new Tree(JsonParser.parseString(buffer.toString()));
    }

    /** The tree written so far; a() gives its root element. */
    public static final class Tree {
        private final JsonElement root;

        Tree(JsonElement root) {
            this.root = root;
        }

        public JsonElement a() {
            return root;
        }
    }
}
