// Stand-in for AndroidX Pools.SynchronizedPool (obfuscated as M.d).
package M;

/** A {@link c_2} safe to use from several threads. */
public class d extends c_2 {
    private final Object lock = new Object();

    public d(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public Object a() {
        synchronized (lock) {
            return super.a();
        }
    }

    @Override
    public boolean c(Object instance) {
        synchronized (lock) {
            return super.c(instance);
        }
    }
}
