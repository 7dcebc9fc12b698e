// Stand-in for Kotlin stdlib DurationUnit, renamed by the clean-up.
package time;

import java.util.concurrent.TimeUnit;

/** A duration unit backed by a TimeUnit. */
public final class TimeUnitHolder {
    public final TimeUnit timeUnit;

    public TimeUnitHolder(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
