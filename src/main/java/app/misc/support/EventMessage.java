package app.misc.support;

import app.cloudrequest.EventManager;

import event.EventRecord;

/**
 * A message for the analytics database thread. Kind 1 stores one event record in its
 * EventManager (flag: the record is an ad event).
 */
public final class EventMessage implements Runnable {
    public final int kind;
    public final Object target;
    public final Object record;
    public final boolean flag;

    public EventMessage(int kind, Object target, Object record, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.record = record;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((EventManager) target).addEvent((EventRecord) record, flag);
        }
    }
}
