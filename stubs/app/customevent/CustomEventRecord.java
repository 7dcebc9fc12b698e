// Stand-in for the maker's analytics SDK custom event record.
package app.customevent;

import event.EventRecord;

/**
 * An event the app reports itself.
 */
public class CustomEventRecord extends EventRecord {
}
