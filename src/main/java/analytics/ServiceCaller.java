/*
 * Contract for two string-to-string operations, of which only process may throw a server
 * exception.
 */
package analytics;

import server.MiCloudServerException;

public interface ServiceCaller {
    String process(String str) throws MiCloudServerException;

    String transform(String str);
}
