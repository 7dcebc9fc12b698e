/*
 * Resolves a URI to a file inside one of several named root directories. resolve takes the root
 * name from the first encoded path segment and looks it up in roots, which callers must fill
 * first. It joins the decoded rest of the path onto that root and canonicalizes the result. It
 * throws SecurityException unless the result is the root itself or lies beneath it.
 */
package app.password.util;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileRootResolver {
    /**
     * Maps root name to root File, with raw types; resolve casts each value to File.
     */
    public final HashMap roots = new HashMap();

    public final File resolve(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // Searching from index 1 skips the leading slash, so "/files/a%20b/c.txt" gives root
        // "files" and relative path "a b/c.txt"; a path with no second slash makes substring
        // throw.
        int slashIndex = encodedPath.indexOf('/', 1);
        String rootName = Uri.decode(encodedPath.substring(1, slashIndex));
        String relativePath = Uri.decode(encodedPath.substring(slashIndex + 1));

        File root = (File) roots.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException(
                    new StringBuilder("Unable to find configured root for ").append(uri).toString());
        }

        File targetFile = new File(root, relativePath);
        try {
            targetFile = targetFile.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    new StringBuilder("Failed to resolve canonical path for ").append(targetFile).toString());
        }

        // The root path is used as given, not canonicalized, so the check passes only when the
        // stored root is already in the form getCanonicalFile produces.
        String rootPath = root.getPath();
        // The trailing separator stops a sibling such as "/data/files2" from passing as a child of
        // "/data/files".
        String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!targetFile.getPath().equals(rootPath) && !targetFile.getPath().startsWith(rootPrefix)) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }

        return targetFile;
    }
}
