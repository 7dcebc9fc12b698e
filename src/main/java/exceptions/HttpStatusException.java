package exceptions;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * A cloud request got an answer the caller cannot use: an HTTP error status, or (status 0) a
 * local failure around the request. statusCode is the HTTP status, responseCode the code the
 * request layer acts on (the HTTP status unless set otherwise), retryAfter the wait the server
 * asked for in milliseconds, serverDate the server's clock from the Date header (0 if absent).
 */
public class HttpStatusException extends RuntimeException {
    public int statusCode;
    public int responseCode;
    public int retryAfter;
    public long serverDate;

    public HttpStatusException(String message) {
        super(message);
    }

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
        this.responseCode = statusCode;
    }

    public HttpStatusException(int statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
        this.responseCode = statusCode;
    }

    /**
     * Takes the status, the Retry-After header (seconds, kept in milliseconds) and the Date
     * header from the answer.
     */
    public HttpStatusException(int statusCode, HttpResponse response) {
        super("status: " + statusCode);
        this.statusCode = statusCode;
        this.responseCode = statusCode;
        if (response != null) {
            Header retry = response.getFirstHeader("Retry-After");
            if (retry != null) {
                try {
                    this.retryAfter = Integer.parseInt(retry.getValue().trim()) * 1000;
                } catch (NumberFormatException ignored) {
                    // a date form of Retry-After is not used by the cloud servers
                }
            }
            Header date = response.getFirstHeader("Date");
            if (date != null) {
                java.util.Date parsed = org.apache.http.client.utils.DateUtils.parseDate(date.getValue());
                if (parsed != null) {
                    this.serverDate = parsed.getTime();
                }
            }
        }
    }

    /** Error answers (4xx and 5xx) become this exception; other non-200 answers are I/O errors. */
    public static boolean isServerErrorCode(int statusCode) {
        return statusCode >= 400 && statusCode < 600;
    }
}
