/*
 * Several unrelated helpers share one class: `kind` records which constructor built the instance,
 * and head, slots, size and store take a different meaning in each role. As a soft-reference pool
 * (kind 0), acquire and release move instances made by a DisplayUtils factory through a SoftPool
 * shared per class via PoolRegistry. As a chunked array builder, addChunk links full arrays from
 * head to store, and toArray, toTypedArray or drainTo flatten them with a partial tail and then
 * reset. Kind 1 maps names to creator properties for deserialize, kind 3 holds codeword columns,
 * and kind 6 lazily starts a handler thread.
 */
package camera;

import A0.w_2;

import D0.j_2;
import D0.r_2;
import D0.v_2;

import E0.u_2;
import E0.y_2;
import E0.z_2;

import pool.PoolFactory;

import reference.HoldingReference;

import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.SoftReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ObjectPool implements PoolFactory {
    public static ObjectPool cachedInstance;

    // Fixed by the constructor: 0 for the soft pool, 1 for the property map, 3 for the codeword
    // grid, 6 for the handler thread, or whatever value the caller passes to the single-argument
    // constructor.
    public final int kind;

    // Role-dependent storage: head is the factory, deserializer, metadata, first chunk or Handler;
    // slots the lock, property array, bounding box or reusable buffer; store the SoftPool, name
    // map, column array, last chunk or HandlerThread.
    public Object head;
    public Object slots;
    // Pool capacity, property count, column count or total elements in linked chunks; for kind 6
    // it must be positive before ensureThread will start the thread.
    public int size;
    public Object store;

    // Leaves head, slots and store null and size zero, which is the empty state the chunk builder
    // expects, since addChunk treats a null head as an empty list.
    public ObjectPool(final int kind) {
        this.kind = kind;
    }

    // Builds a pool whose capacity is shared with every other pool for the same instance class.
    // One instance is created up front only to learn its class, then released so it becomes the
    // first pooled entry. A second pool for a class already in the registry calls reserve on the
    // existing SoftPool instead of creating another.
    public ObjectPool(DisplayUtils factory, int capacity) {
        super();
        HoldingReference r = new HoldingReference(1, this);

        this.slots = r;
        // A capacity below 1 is rejected before the factory is ever called.
        if (capacity < 1) {
            this.size = r.hashCode();
            throw new IllegalArgumentException("manager cannot be null and size cannot less then 1");
        }
        kind = 0;
        head = factory;
        size = capacity;

        Object obj = factory.createInstance();
        Class<?> clazz = obj.getClass();
        HashMap poolMapping = PoolRegistry.poolsByClass;
        // The registry map is global, so lookup and insertion happen under its lock to keep two
        // pools of one class from each creating a SoftPool.
        synchronized (poolMapping) {
            SoftPool pool = (SoftPool) poolMapping.get(clazz);
            if (pool == null) {
                pool = new SoftPool(clazz, capacity);
                poolMapping.put(clazz, pool);
            } else {
                pool.reserve(capacity);
            }
            this.store = pool;
        }
        // Release must come after store is set, because release throws while store is null.
        release(obj);
    }

    // Thread-owner role: size stays 0, so ensureThread throws until a caller makes it positive,
    // and slots is a private lock object.
    public ObjectPool() {
        kind = 6;
        size = 0;
        slots = new Object();
    }

    // Grid role: size is the column count from metadata.b; toString uses the last column when
    // index 0 of the column array is empty.
    public ObjectPool(T1.a metadata, T1.c_2 boundingBox) {
        kind = 3;
        head = metadata;
        int columnCount = size = metadata.b;
        slots = boundingBox;
        // one extra column on each side for the row indicators
        store = new Y2.d[columnCount + 2];
    }

    // Indexes creator properties by name for findProperty. Aliases are registered first and
    // canonical names afterwards, so if an alias equals another property's name the canonical
    // entry wins. Properties whose v() is true are kept in the slots array but never put into the
    // map.
    public ObjectPool(final j_2 context, final v_2 deserializer, r_2[] bindings, boolean caseInsensitive, boolean addAliases) {
        kind = 1;
        head = deserializer;
        if (caseInsensitive) {
            store = new u_2(0);
        } else {
            store = new HashMap<>();
        }
        int length = bindings.length;
        size = length;
        slots = new r_2[length];
        int i = 0;
        if (addAliases) {
            C0.h config = context.c;
            for (r_2 prop : bindings) {
                if (!prop.v()) {
                    List aliases = prop.c;
                    // Aliases are looked up once through the configuration and written back to the
                    // property, a null result being cached as an empty list so the lookup is not
                    // repeated.
                    if (aliases == null) {
                        aliases = config.d().C(prop.e());
                        if (aliases == null) {
                            aliases = Collections.emptyList();
                        }
                        prop.c = aliases;
                    }
                    if (!aliases.isEmpty()) {
                        for (w_2 alias : (List<w_2>) aliases) {
                            ((HashMap) store).put(alias.a, prop);
                        }
                    }
                }
            }
        }
        for (; i < length; i++) {
            r_2 prop = bindings[i];
            ((r_2[]) slots)[i] = prop;
            if (!prop.v()) {
                ((HashMap) store).put(prop.d_2.a, prop);
            }
        }
    }

    // Scans the soft-reference stack from the top down, clearing each slot it passes, and returns
    // the first referent not yet collected, lowering count to that slot's index. If nothing usable
    // remains the factory makes a fresh instance, so a caller never gets null from the pool
    // itself. Example: count 3 with slot 2 collected clears slot 2, returns slot 1's object and
    // sets count to 1.
    public Object acquire() {
        if (store == null) {
            throw new IllegalStateException("Cannot acquire object after close()");
        }
        Object result = null;
        SoftPool pool = ((SoftPool) store);
        synchronized (pool) {
            Object[] elements = pool.references;
            for (int i = pool.count; i-- != 0; ) {
                SoftReference ref = (SoftReference) elements[i];
                if (ref != null) {
                    result = ref.get();
                    elements[i] = null;
                    if (result != null) {
                        pool.count = i;
                        break;
                    }
                }
            }
        }
        if (result == null) {
            result = ((DisplayUtils) head).createInstance();
        }
        return result;
    }

    // Copies every linked chunk in list order into state, then the first count entries of tail,
    // and checks that exactly totalSize elements were written. Example: chunks of 12 and 24 with a
    // tail count of 5 are written at offsets 0, 12 and 36, for a total of 41.
    public void copyChunks(final Object[] tail, final int totalSize, final int count, final Object state) {
        int offset = 0;
        for (p4.f_2 container = (p4.f_2) head; container != null; container = (p4.f_2) container.c) {
            Object[] chunk = (Object[]) container.b;
            int chunkLength = chunk.length;
            System.arraycopy(chunk, 0, state, offset, chunkLength);
            offset += chunkLength;
        }
        System.arraycopy(tail, 0, state, offset, count);
        offset += count;
        if (offset != totalSize) {
            throw new IllegalStateException("Should have gotten " + totalSize + " entries, got " + offset);
        }
    }

    // Calls c() on every codeword of the column, lets grid.j apply the metadata, then scans the
    // rows between the bounding box's top and bottom points (b and c when grid.e is true, else d
    // and e), dropping entries whose f value breaks a rising sequence.
    public void pruneCells(Y2.d contextual) {
        if (contextual != null) {
            T1.e_2 grid = (T1.e_2) contextual;
            T1.a[] cells = (T1.a[]) grid.c;
            for (T1.a entry : cells) {
                if (entry != null) {
                    entry.c();
                }
            }

            T1.a metadata = (T1.a) head;
            grid.j(cells, metadata);

            T1.c_2 box = (T1.c_2) grid.b;
            boolean left = grid.e;
            A1.o_2 top = (left ? box.b : box.d);
            A1.o_2 bottom = (left ? box.c : box.e);
            int start = grid.f((int) top.b);
            int end = grid.f((int) bottom.b);

            // count is the run length of the current tracked value, gap the longest finished run,
            // tracked the last accepted value; starting at -1 lets a first value of 0 count as a
            // step of one.
            int count = 0, gap = 1, tracked = -1;
            for (int kept, index = start; index < end; index++) {
                T1.a cell = cells[index];
                if (cell == null) {
                    continue;
                }
                int diff = cell.f - tracked;

                if (diff == 0) {
                    count++;
                } else if (diff == 1) {
                    gap = Math.max(gap, count);
                    count = 1;
                    tracked = cell.f;
                } else if (diff < 0 || cell.f >= metadata.f || diff > index) {
                    cells[index] = null;
                } else {
                    if (gap > 2) {
                        diff *= gap - 2;
                    }
                    // A widened jump that reaches index 0 or further back drops the cell without
                    // any check.
                    kept = diff >= index ? 1 : 0;

                    for (int header = 1; header <= diff && kept == 0; header++) {
                        kept = cells[index - header] != null ? 1 : 0;
                    }

                    if (kept != 0) {
                        cells[index] = null;
                    } else {
                        count = 1;
                        tracked = cell.f;
                    }
                }
            }
        }
    }

    // Replaces each property whose s() is false with prop.C applied to what ctxt.m returns for it,
    // then builds the name map without aliases; the last argument picks the case-insensitive map.
    public static ObjectPool create(final j_2 ctxt, final v_2 deserializer, r_2[] bindings, boolean ignorals) {
        int capacity = bindings.length;
        r_2[] resolved = new r_2[capacity];
        for (int i = 0; i < capacity; i++) {
            r_2 prop = bindings[i];
            if (!prop.s()) {
                prop = prop.C(ctxt.m(prop.e, prop));
            }
            resolved[i] = prop;
        }
        return new ObjectPool(ctxt, deserializer, resolved, ignorals, false);
    }

    // Ends a chunk build: the last chunk's array stays in slots so obtainArray and ensureArray can
    // reuse it, and the list and element count are cleared.
    public void reset() {
        p4.f_2 tail = (p4.f_2) store;
        if (tail != null) {
            slots = (Object[]) tail.b;
        }

        head = null;
        store = null;
        size = 0;
    }

    // Appends a filled array as the new tail and adds its length to size, then returns an empty
    // next buffer: twice as long below 16384 elements, a quarter longer below 262144, the same
    // length beyond. Example: a chunk of 12 yields 24, one of 20000 yields 25000.
    public Object[] addChunk(final Object[] header) {
        int currentLength = header.length;
        p4.f_2 curr = new p4.f_2(header, 3, null);

        if ((p4.f_2) head == null) {
            head = curr;
            store = curr;
        } else { // add at tail
            p4.f_2 tail = (p4.f_2) store;
            // The current tail must not already have a successor, since store is always meant to
            // point at the last node.
            if ((p4.f_2) tail.c != null) {
                throw new IllegalStateException();
            }
            tail.c = curr;
            store = curr;
        }
        this.size += currentLength;

        int nextLength = currentLength;
        if (currentLength < 16384) {
            nextLength = currentLength + currentLength;
        } else if (currentLength < 262144) {
            nextLength = currentLength + (currentLength >> 2);
        }
        return new Object[nextLength];
    }

    // Fills every creator parameter the buffer did not receive with buffer.a for that property,
    // optionally rejects nulls, builds the bean through the deserializer's p, then runs each
    // linked callback on it. Missing parameters come from the BitSet when present, otherwise from
    // the int mask.
    public Object deserialize(final j_2 ctxt, final z_2 buffer) {
        v_2 deserializer = (v_2) head;
        Object bean = null;
        int missing = buffer.e;
        Object[] values = buffer.d;
        r_2[] props = (r_2[]) slots;
        if (missing > 0) {
            BitSet assigned = buffer.g;
            if (assigned != null) {
                // nextClearBit jumps straight to the next unassigned index, so assigned parameters
                // are skipped without testing each bit.
                for (int i = 0, len = values.length; (i = assigned.nextClearBit(i)) < len; ++i) {
                    values[i] = buffer.a(props[i]);
                }
            } else {
                int mask = buffer.f;
                // Shifting right each step lines bit i up with parameter i, where a set bit means
                // assigned; example: mask 0b101 over three parameters fills only index 1.
                for (int i = 0, len = values.length; i < len; ++i, mask >>= 1) {
                    if ((mask & 1) == 0) {
                        values[i] = buffer.a(props[i]);
                    }
                }
            }
        }
        j_2 bufferContext = buffer.b;
        // With this feature on, the first null parameter is reported through P with the property
        // name and its index.
        if (bufferContext.F(A0.g_2.FAIL_ON_NULL_CREATOR_PROPERTIES)) {
            for (int i = 0; i < props.length; i++) {
                if (values[i] == null) {
                    r_2 prop = props[i];
                    bufferContext.P("Null value for creator property '%s' (index %d); `DeserializationFeature.FAIL_ON_NULL_FOR_CREATOR_PARAMETERS` enabled",
                            new Object[]{prop.d_2.a, prop.m()});
                    throw null;
                }
            }
        }
        bean = deserializer.p(ctxt, values);
        if (bean != null) {
            E0.r_2 info = buffer.c;
            if (info != null) {
                Object key = buffer.i;
                if (key != null) {
                    ctxt.q(key, info.c);
                    throw null;
                }
                ctxt.N(info.e, "No Object Id found for an instance of " + Q0.i.f(bean) + ", to assign to property '" + info.b + "'",
                        new Object[0]);
                throw null;
            }
            y_2 cb = buffer.h;
            // Callbacks form a singly linked list through a_2, and each receives the finished bean
            // in list order.
            while (cb != null) {
                cb.c(bean);
                cb = (y_2) cb.a_2;
            }
        }
        return bean;
    }

    // Starts the HandlerThread on first use and wraps its looper in a Handler; later calls find
    // head set and return. The slots lock keeps two callers from starting two threads, and start
    // must precede getLooper, which waits for the started thread to prepare its looper.
    public void ensureThread() {
        synchronized (slots) {
            if ((Handler) head == null) {
                if (this.size <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                ((Thread) (this.store = new HandlerThread("CameraThread"))).start();
                head = new Handler(((HandlerThread) this.store).getLooper());
            }
        }
    }

    // Appends every chunk element, then the first size tail elements, to results in order, and
    // resets so the last chunk array is left in slots.
    public void drainTo(final Object[] tail, final int size, final ArrayList results) {
        for (p4.f_2 thisChunk = (p4.f_2) head; thisChunk != null; thisChunk = (p4.f_2) thisChunk.c) {
            final Object[] values = (Object[]) thisChunk.b;
            final int chunkSize = values.length;
            for (int i = 0; i < chunkSize; ++i) {
                results.add(values[i]);
            }
        }
        for (int i = 0; i < size; ++i) {
            results.add(tail[i]);
        }
        reset();
    }

    // The result length is the elements already in chunks plus those used in the tail; example:
    // size field 36 and a tail size of 5 give a 41-element array.
    public Object[] toArray(int size, Object[] tail) {
        final int totalSize = this.size + size;
        final Object[] result = new Object[totalSize];
        copyChunks(tail, totalSize, size, result);
        reset();
        return result;
    }

    // Like toArray, but Array.newInstance gives the result the runtime component type
    // componentType, so copying an element of another type raises ArrayStoreException.
    @SuppressWarnings("unchecked")
    public Object[] toTypedArray(final Object[] tail, int size, final Class componentType) {
        final int totalSize = this.size + size;
        final Object[] result = (Object[]) Array.newInstance(componentType, totalSize);
        copyChunks(tail, totalSize, size, result);
        reset();
        return result;
    }

    // A factory of kind 0 means pooled objects are StringBuilders, emptied here so the next
    // acquire gets a blank one. Below capacity the object is pushed on top; when full it takes the
    // first slot whose reference is null or cleared, and if there is none it is not kept.
    public void release(Object obj) {
        if (store == null) {
            throw new IllegalStateException("Cannot release object after close()");
        }
        switch (((DisplayUtils) head).kind) {
            case 0:
                ((StringBuilder) obj).setLength(0);
                break;
        }
        SoftPool pool = (SoftPool) store;
        synchronized (pool) {
            Object[] elements = (Object[]) pool.references;
            int count = pool.count;
            if (count < pool.capacity) {
                elements[count] = new SoftReference(obj);
                pool.count = count + 1;
                return;
            }
            for (int i = 0; i < count; ++i) {
                SoftReference ref = (SoftReference) elements[i];
                if (ref == null || ref.get() == null) {
                    elements[i] = new SoftReference(obj);
                    break;
                }
            }
        }
    }

    // Queues the runnable on the camera thread, starting it first if needed; ensureThread takes
    // the same lock again, which Java allows for the thread already holding it.
    public void post2(Runnable runnable) {
        synchronized (slots) {
            ensureThread();
            ((Handler) head).post(runnable);
        }
    }

    // Returns the property registered under that name or alias, or null if none; whether case is
    // ignored depends on the map the constructor chose.
    public r_2 findProperty(final String name) {
        return (r_2) ((HashMap) store).get(name);
    }

    // Resets the builder and returns the previous last chunk as the next buffer, or a new
    // 12-element array when slots is still empty; old contents are not cleared.
    public Object[] obtainArray() {
        reset();
        Object[] buffer = (Object[]) slots;
        if (buffer == null) {
            slots = buffer = new Object[12];
        }
        return buffer;
    }

    // Like obtainArray but guarantees room for needed values and copies the first needed entries
    // of extraValues to the start; example: needed 20 with a 12-slot buffer allocates 20, needed 5
    // with no buffer allocates 12.
    public Object[] ensureArray(int needed, Object[] extraValues) {
        reset();
        Object[] values = (Object[]) slots;
        if (values == null || values.length < needed) {
            slots = values = new Object[Math.max(12, needed)];
        }
        System.arraycopy(extraValues, 0, values, 0, needed);
        return values;
    }

    // The new buffer is sized by the property count held in size.
    public z_2 createContext(final t0.j_2 jp, final j_2 ctxt, final E0.r_2 objectIdInfo) {
        return new z_2(jp, ctxt, this.size, objectIdInfo);
    }

    // For the grid role, prints one line per codeword row with its row number, then for each of
    // the columnCount+2 columns the codeword's f and e values, or blanks when the column or
    // codeword is missing; the row count comes from the first non-empty end column. Other roles
    // use the default.
    @Override
    public String toString() {
        switch (kind) {
            case 3:
                Y2.d[] columns = (Y2.d[]) store;
                Y2.d first = columns[0];
                int count = this.size;
                if (first == null) {
                    first = columns[count + 1];
                }
                try (Formatter formatter = new Formatter()) {
                    for (int i = 0; i < ((T1.a[]) first.c).length; ++i) {
                        formatter.format("CW %3d:", i);
                        for (int j = 0; j < count + 2; ++j) {
                            Y2.d column = columns[j];

                            if (column == null) {
                                formatter.format("    |   ");
                            } else {
                                T1.a codeword = ((T1.a[]) column.c)[i];

                                if (codeword == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format(" %3d|%3d", codeword.f, codeword.e);
                                }
                            }
                        }
                        formatter.format("%n");
                    }
                    return formatter.toString();
                }
        }
        return super.toString();
    }
}
