package brivator;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counters sent with every cloud request: when the app last went to the background (uptime in
 * milliseconds, -1 while never) and how many requests ran since then.
 */
public final class RequestStats {
    public static volatile long backgroundTime = -1L;
    public static final AtomicInteger requestCount = new AtomicInteger();

    private RequestStats() {
    }
}
