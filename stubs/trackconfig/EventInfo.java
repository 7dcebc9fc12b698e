// Stand-in for the maker's analytics SDK tracked-event info.
package trackconfig;

/**
 * The id under which cached events are tracked.
 */
public class EventInfo {
    public String id;
}
