/*
 * One class serves two roles on the same fields. computeSunTimes fills start and end with
 * epoch-millisecond times around the day's solar transit, at which the sun is 6 degrees below the
 * horizon, and it sets streamId to 0 for day or 1 for night. Built with a stream id (kind 0), the
 * object acts as a counter instead: addCounts grows start as a total and end as an acknowledged
 * amount under the object's lock, end must stay no greater than start, and duration returns the
 * unacknowledged rest. toString formats this counter view only for kind 0.
 */
package app.timing2;

public final class SolarWindow {

    public long start;
    public int streamId;

    public long end;

    public final int kind;

    public static SolarWindow instance;

    public SolarWindow() {
        kind = 1;
    }

    public SolarWindow(int streamId) {
        kind = 0;
        this.streamId = streamId;
    }

    public void computeSunTimes(double latitude, double longitude, long timeMillis) {

        final float MILLIS_PER_DAY = 8.64E07F;
        final long MILLIS_JAN1_2000 = 946_728_000_000L;

        final double OBLIQUITY = 0.4092797040939331;

        // d counts days since the base instant as a float; one day after the base gives d = 1.
        float d = (timeMillis - MILLIS_JAN1_2000) / MILLIS_PER_DAY;

        // mean anomaly in radians
        float meanAnomaly = 0.01720197F * d + 6.24006F;

        double mRad = (double) meanAnomaly;

        // equation of center, perihelion and PI added to the mean anomaly
        double eclipticLongitudeInRad = mRad
                + 0.03341960161924362 * Math.sin(mRad)
                + 0.00034906598739326 * Math.sin(2.0f * meanAnomaly)
                + 5.236000106378924e-06 * Math.sin(3.0f * meanAnomaly)
                + 1.796593063 + Math.PI;

        final float J2000 = 0.0009f;

        double lonWest = -longitude / 360.0;
        // Rounds to the nearest whole cycle at this longitude and then restores the offsets; at
        // longitude 0 with d = 10.3, round(10.2991) = 10 and n = 10.0009.
        double n = Math.round(d - J2000 - lonWest) + J2000 + lonWest;

        double jTransit = n + 0.0053 * Math.sin(mRad) - 0.0069 * Math.sin(2.0 * eclipticLongitudeInRad);

        double declination = Math.asin(Math.sin(OBLIQUITY) * Math.sin(eclipticLongitudeInRad));

        double lBase = 0.01745329238474369 * latitude;

        // cosine of the hour angle at which the sun is 6 degrees below the horizon
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(lBase))
                / (Math.cos(declination) * Math.cos(lBase));

        if (cosHourAngle >= 1.0) {
            // the sun never gets that high: night all day
            streamId = 1;
            start = -1L;
            end = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            // the sun never gets that low: day all day
            streamId = 0;
            start = -1L;
            end = -1L;
            return;
        }

        // acos gives 0 to pi, so this fraction of a day lies between 0 and 0.5; a cosine of 0
        // gives 0.25, which puts the two times six hours on either side of transit.
        double jDawnDusk = (float) (Math.acos(cosHourAngle) / (2 * Math.PI));

        double jDawn = jTransit + jDawnDusk;
        double jDusk = jTransit - jDawnDusk;

        // start is transit plus the hour angle, which is the later time, and end is transit minus
        // it, the earlier time.
        start = Math.round(jDawn * MILLIS_PER_DAY) + MILLIS_JAN1_2000;
        end = Math.round(jDusk * MILLIS_PER_DAY) + MILLIS_JAN1_2000;

        // Yields 0 only when the current time lies strictly between the earlier end and the later
        // start.
        streamId = end < timeMillis && start > timeMillis ? 0 : 1;
    }

    public synchronized long duration() {
        return start - end;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "WindowCounter(streamId=" + streamId + ", total=" + start
                        + ", acknowledged=" + end + ", unacknowledged=" + duration() + ")";

            default:
                return super.toString();
        }
    }

    public static void addCounts(SolarWindow counter, long elapsedToBeAdded,
                                 long timestampToBeAdded, int flags) {
        // each bit in flags resets the matching amount to zero
        if ((flags & 1) != 0) {
            elapsedToBeAdded = 0;
        }
        if ((flags & 2) != 0) {
            timestampToBeAdded = 0;
        }

        // Both checks and both additions happen under the counter's lock, and duration takes the
        // same lock, so it never sees a half-applied update.
        synchronized (counter) {
            if (elapsedToBeAdded < 0) {
                throw new IllegalStateException("Check failed.");
            }

            if (timestampToBeAdded < 0) {
                throw new IllegalStateException("Check failed.");
            }

            long newStart = counter.start += elapsedToBeAdded;
            long newEnd = counter.end += timestampToBeAdded;

            // The check runs after both fields have been increased, so when it throws, the added
            // amounts stay in place.
            if (newEnd > newStart) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }
}
