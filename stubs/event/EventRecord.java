// SKELETON
package event;

public class EventRecord {
}
