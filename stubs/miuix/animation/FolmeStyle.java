// Stand-in for the maker's UI library: state animation of one or more targets.
package miuix.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.FloatProperty;
import miuix.animation.property.ValueProperty;

/**
 * Moves its targets to a state. Nothing is animated: to() sets the end values on the next main
 * loop turn and then tells the listeners begin, update and complete; setTo() sets them at once.
 * Arguments are AnimStates, AnimConfigs (or arrays of them), and property-value pairs where the
 * property is a FloatProperty or a value name.
 */
public class FolmeStyle {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Object[] targets;
    public final List<TransitionListener> listeners = new ArrayList<>();
    private final Map<String, ValueProperty> namedValues = new HashMap<>();
    private int generation;

    public FolmeStyle(Object... targets) {
        this.targets = targets;
    }

    public FolmeStyle to(Object... args) {
        final Map<FloatProperty, Double> values = new LinkedHashMap<>();
        final List<AnimConfig> configs = new ArrayList<>();
        final Object[] tag = new Object[1];
        parse(args, values, configs, tag);
        final int run = ++generation;
        MAIN.post(() -> {
            if (run != generation) {
                return;
            }
            apply(values);
            List<TransitionListener> all = new ArrayList<>(listeners);
            for (AnimConfig config : configs) {
                all.addAll(config.listeners);
            }
            List<UpdateInfo> infos = new ArrayList<>();
            for (Map.Entry<FloatProperty, Double> e : values.entrySet()) {
                infos.add(new UpdateInfo(e.getKey(), e.getValue()));
            }
            for (TransitionListener l : all) {
                l.onBegin(tag[0]);
                l.onBegin(tag[0], infos);
            }
            for (TransitionListener l : all) {
                l.onUpdate(tag[0], infos);
            }
            for (TransitionListener l : all) {
                l.onComplete(tag[0]);
            }
        });
        return this;
    }

    public FolmeStyle setTo(Object... args) {
        Map<FloatProperty, Double> values = new LinkedHashMap<>();
        parse(args, values, new ArrayList<>(), new Object[1]);
        generation++;
        apply(values);
        return this;
    }

    public FolmeStyle resetTo(Object... args) {
        return setTo(args);
    }

    /** Drops a pending to() run without calling its listeners. */
    public void cancel() {
        generation++;
    }


    public FolmeStyle removeListeners(TransitionListener... remove) {
        for (TransitionListener l : remove) {
            listeners.remove(l);
        }
        return this;
    }

    private void parse(Object[] args, Map<FloatProperty, Double> values, List<AnimConfig> configs, Object[] tag) {
        List<Object> flat = new ArrayList<>();
        flatten(args, flat);
        for (int i = 0; i < flat.size(); i++) {
            Object a = flat.get(i);
            if (a instanceof AnimState) {
                AnimState state = (AnimState) a;
                tag[0] = state.tag;
                for (Map.Entry<Object, Double> e : state.values.entrySet()) {
                    FloatProperty p = property(e.getKey());
                    if (p != null) {
                        values.put(p, e.getValue());
                    }
                }
            } else if (a instanceof AnimConfig) {
                configs.add((AnimConfig) a);
            } else if (a instanceof TransitionListener) {
                AnimConfig c = new AnimConfig();
                c.addListeners((TransitionListener) a);
                configs.add(c);
            } else if (i + 1 < flat.size() && flat.get(i + 1) instanceof Number) {
                FloatProperty p = property(a);
                if (p != null) {
                    values.put(p, ((Number) flat.get(i + 1)).doubleValue());
                }
                i++;
            }
        }
    }

    private static void flatten(Object[] args, List<Object> out) {
        if (args == null) {
            return;
        }
        for (Object a : args) {
            if (a instanceof Object[]) {
                flatten((Object[]) a, out);
            } else if (a != null) {
                out.add(a);
            }
        }
    }

    private FloatProperty property(Object key) {
        if (key instanceof FloatProperty) {
            return (FloatProperty) key;
        }
        if (key instanceof String) {
            ValueProperty p = namedValues.get(key);
            if (p == null) {
                p = new ValueProperty((String) key);
                namedValues.put((String) key, p);
            }
            return p;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void apply(Map<FloatProperty, Double> values) {
        for (Object target : targets) {
            if (target == null) {
                continue;
            }
            for (Map.Entry<FloatProperty, Double> e : values.entrySet()) {
                FloatProperty p = e.getKey();
                if (p instanceof miuix.animation.property.ViewProperty && !(target instanceof View)) {
                    continue;
                }
                try {
                    p.setValue(target, e.getValue().floatValue());
                } catch (ClassCastException ignored) {
                    // The property belongs to another kind of target.
                }
            }
        }
    }
}
