package brivator.ui.constraint;

/**
 * Why an HTTP/2 stream was reset, with the code the protocol sends for it.
 */
public enum Collectible {
    NO_ERROR(0),
    PROTOCOL_ERROR(1),
    INTERNAL_ERROR(2),
    FLOW_CONTROL_ERROR(3),
    SETTINGS_TIMEOUT(4),
    STREAM_CLOSED(5),
    FRAME_SIZE_ERROR(6),
    REFUSED_STREAM(7),
    CANCEL(8),
    COMPRESSION_ERROR(9),
    CONNECT_ERROR(10),
    ENHANCE_YOUR_CALM(11),
    INADEQUATE_SECURITY(12),
    HTTP_1_1_REQUIRED(13);

    public final int httpCode;

    Collectible(int httpCode) {
        this.httpCode = httpCode;
    }

    /** The reason of a code, or null for an unknown one. */
    public static Collectible fromHttp2(int code) {
        for (Collectible value : values()) {
            if (value.httpCode == code) {
                return value;
            }
        }
        return null;
    }
}
