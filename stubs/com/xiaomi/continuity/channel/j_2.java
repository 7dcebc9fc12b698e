// Stand-in for the obfuscated Runnable "j_2" under which the code posts its CallbackRunnable tasks.
package com.xiaomi.continuity.channel;

import java.io.Serializable;

/**
 * The same multi-purpose task as CallbackRunnable (the kind selects the callback); it hands each
 * run on to a CallbackRunnable built from the same arguments.
 */
public final class j_2 implements Runnable {
    private final CallbackRunnable task;

    public j_2(int arg, int kind, Serializable payload, Object target) {
        this.task = new CallbackRunnable(arg, kind, payload, target);
    }

    public j_2(Object target, Object payload, int arg, int kind) {
        this.task = new CallbackRunnable(target, payload, arg, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
