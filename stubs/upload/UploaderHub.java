// Stand-in for the maker's analytics SDK uploaders.
package upload;

/**
 * The uploaders of the analytics SDK. Nothing is uploaded here, so checking the timer does
 * nothing.
 */
public final class UploaderHub {
    private static final Uploader AD_MONITOR = new Uploader();

    private UploaderHub() {
    }

    public static Uploader getAdMonitorUploader() {
        return AD_MONITOR;
    }

    /** One uploader and its timer. */
    public static final class Uploader {
        /** Starts or stops the upload timer as the state asks; no timer runs here. */
        public void checkUploadTimer() {
        }
    }
}
