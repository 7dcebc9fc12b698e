package app.indent;

/**
 * A list adapter whose rows can be indented from the side (for example inside a navigation
 * panel).
 */
public interface IndentAware {
    /** Stores the indent; true when it changed, so the caller refreshes the rows. */
    boolean updateIndent(int indent);

    /** Stores the indent and binds every row again. */
    void setIndentAndRefresh(int indent);
}
