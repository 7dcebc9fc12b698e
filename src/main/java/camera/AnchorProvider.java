package camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream-to-file copying with the buffer size it uses.
 */
public final class AnchorProvider {
    public static final int bufferSize = 8192;

    private AnchorProvider() {
    }

    /** Copies the whole stream into the file (replacing it); false when writing fails. */
    public static boolean copyStreamToFile(InputStream input, File file) {
        try (FileOutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
