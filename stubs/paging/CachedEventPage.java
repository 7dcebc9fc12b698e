// SKELETON
package paging;

public class CachedEventPage {
}
