// Stand-in for a UI library date holder (invented name CalendarDate; members as the app's code calls them).
package calendar;

/** A calendar date as year, month (0-based) and day of month. */
public class CalendarDate {
    public int year;
    public int month;
    public int day;
}
