// Stand-in for the maker's analytics SDK ad event record (an event with monitor URLs).
package admonitor;

import java.util.ArrayList;

import event.EventRecord;

/**
 * An event that carries monitoring URLs to be stored next to it.
 */
public class OtAdEventRecord extends EventRecord {
    public ArrayList<AdMonitorEvent> events;
}
