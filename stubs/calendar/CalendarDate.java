// Stand-in for a UI library class (invented name CalendarDate; members as the app's code calls them).
package calendar;

/** TODO */
public class CalendarDate {
}
