/*
 * Checked exception for sync failures. toString combines the class name, details of any cause and
 * the stored message.
 */
package app.sync2;

import util.FetchModeMapper;

public final class SyncException extends Exception {

    public final String message;

    /**
     * The text is kept in a separate field rather than passed to Exception, so getMessage()
     * returns null. The text appears only through toString.
     */
    public SyncException(String str) {
        this.message = str;
    }

    @Override // java.lang.Throwable
    public final String toString() {
        String simpleName = SyncException.class.getSimpleName();
        Throwable cause = getCause();
        // Cause details are added only when a cause is set, and the cause's message only when it
        // is non-null. A null message field leaves out the trailing part.
        if (cause != null) {
            StringBuilder sb = FetchModeMapper.concat(simpleName, "[");
            sb.append(cause.getClass().getSimpleName());
            simpleName = sb.toString();
            if (cause.getMessage() != null) {
                StringBuilder sb2 = FetchModeMapper.concat(simpleName, ":");
                sb2.append(cause.getMessage());
                simpleName = sb2.toString();
            }
            simpleName = org.bouncycastle.crypto.engines.a.b(simpleName, "]");
        }
        String str = this.message;
        return str != null ? org.bouncycastle.crypto.engines.a.c(simpleName, ",  ", str) : simpleName;
    }
}
