// Stand-in for the maker's attestation SDK status reporter.
package status;

/**
 * Told a status code of the attestation session.
 */
public interface StatusReporter {
    void report(int status);
}
