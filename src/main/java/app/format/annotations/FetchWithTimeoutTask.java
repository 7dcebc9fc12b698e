package app.format.annotations;

/**
 * The shape a value is written in (as in Jackson's JsonFormat.Shape); ANY leaves it to the type.
 */
public enum FetchWithTimeoutTask {
    ANY, NATURAL, SCALAR, ARRAY, OBJECT, NUMBER, NUMBER_FLOAT, NUMBER_INT, STRING, BOOLEAN, BINARY
}
