// Stand-in for the maker's analytics SDK system tracker.
package tracker;

import trackconfig.EventInfo;

/**
 * Tracks cached events with the system service, for one event config.
 */
public class SystemImpTracker {
    public EventInfo config;
}
