// SKELETON
package trackconfig;

public class EventInfo {
}
