// Stand-in for the AndroidX auto-scroll ramp (invented name ClampedScroll; members as the app's code calls them).
package autoscroll;

/**
 * The speed ramp of an auto scroll: from startTime it rises to full speed over rampUpDuration,
 * and from stopTime it falls from stopValue to 0 over rampDownDuration. Times are in ms.
 */
public class ClampedScroll {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocityX;
    public float targetVelocityY;

    /** The ramp value (0 to 1) at the given time. */
    public float getValueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            float up = Math.min(1f, Math.max(0f, (now - startTime) / (float) rampUpDuration));
            return up * 0.5f;
        }
        float down = Math.min(1f, Math.max(0f, (now - stopTime) / (float) rampDownDuration));
        return (1f - stopValue) + stopValue * (1f - down);
    }

    /** Starts the ramp-down now. */
    public void requestStop(long now) {
        stopValue = getValueAt(now);
        stopTime = now;
    }
}
