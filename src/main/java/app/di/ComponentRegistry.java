/*
 * Creates and caches one instance per module class. Module classes are the names in a metadata
 * Bundle whose value equals a string resource and that implement AnchorProvider. The registry is a
 * process-wide singleton. collectModuleClasses fills moduleClasses and then calls
 * getOrCreateInstance for each class, which builds a module's dependencies first and stores each
 * create result in instances so later calls reuse it.
 */
package app.di;

import text.ChannelRuntimeException;

import app.logging.PasswordsUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ComponentRegistry {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed registry.
     */
    public static volatile ComponentRegistry INSTANCE;
    public static final Object LOCK = new Object();

    public final Context context;
    public final HashSet<Class<?>> moduleClasses;
    public final HashMap<Class<?>, Object> instances;

    public ComponentRegistry(Context context) {
        // Keeps the application context, because the registry is held in a static field and
        // outlives any single caller.
        this.context = context.getApplicationContext();
        this.moduleClasses = new HashSet<>();
        this.instances = new HashMap<>();
    }

    public static ComponentRegistry getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new ComponentRegistry(context);
                }
            }
        }
        return INSTANCE;
    }

    public void collectModuleClasses(Bundle metadata) {
        String group = this.context.getString(2131886146);
        if (metadata != null) {
            try {
                HashSet<Class<?>> moduleSetFromMetadata = new HashSet<>();
                Iterator<String> it = metadata.keySet().iterator();
                while (it.hasNext()) {
                    String className = it.next();
                    if (group.equals(metadata.getString(className, null))) {
                        // A class that cannot be loaded ends the whole scan with
                        // ChannelRuntimeException. Loaded classes that do not implement
                        // AnchorProvider are ignored.
                        Class<?> inject = Class.forName(className);
                        if (AnchorProvider.class.isAssignableFrom(inject)) {
                            this.moduleClasses.add(inject);
                        }
                    }
                }
                Iterator<Class<?>> it2 = this.moduleClasses.iterator();
                while (it2.hasNext()) {
                    // One shared set tracks the classes under construction across every module
                    // built in this pass.
                    getOrCreateInstance(it2.next(), moduleSetFromMetadata);
                }
            } catch (ClassNotFoundException e) {
                throw new ChannelRuntimeException(e);
            }
        }
    }

    /**
     * Returns the cached object for cls, or builds it. Classes in set are being built further up
     * the call chain, so meeting one again means a cycle, for example A depends on B and B on A.
     * Construction failures, including a cycle found inside a dependency, surface wrapped in
     * ChannelRuntimeException.
     */
    public Object getOrCreateInstance(Class<?> cls, HashSet<Class<?>> set) {
        boolean isTraceEnabled = PasswordsUtils.isTraceEnabled();
        Object result;
        try {
            if (isTraceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (set.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!instances.containsKey(cls)) {
                set.add(cls);
                try {
                    AnchorProvider module = (AnchorProvider) cls.getDeclaredConstructor().newInstance();

                    List<? extends Class<?>> dependencies = module.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependency : dependencies) {
                            if (!instances.containsKey(dependency)) {
                                getOrCreateInstance(dependency, set);
                            }
                        }
                    }
                    result = module.create(context);
                    // cls leaves set only after create succeeds. The result is then cached so
                    // later requests return it without building again.
                    set.remove(cls);
                    instances.put(cls, result);
                } catch (Throwable cause) {
                    throw new ChannelRuntimeException(cause);
                }
            } else {
                result = instances.get(cls);
            }
        } catch (Throwable th) {
            Trace.endSection();
            throw th;
        }
        // The section is closed even when tracing was not enabled.
        Trace.endSection();
        return result;
    }
}
