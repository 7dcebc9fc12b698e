// Stand-in for the maker's analytics SDK page of cached events.
package paging;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of stored events, and whether it is the last.
 */
public class CachedEventPage {
    public List<Object> records = new ArrayList<>();
    public boolean lastPage;
}
