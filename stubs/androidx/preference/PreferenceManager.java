// Stand-in for AndroidX PreferenceManager (obfuscated members as the app's code reads them).
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Holds a settings screen: its root {@link #g}, the SharedPreferences its values are kept in,
 * and who hears clicks no preference handled. Builds screens from XML resources.
 */
public class PreferenceManager {
    /** The root of the screen, or null. */
    public PreferenceScreen g;
    /** Told of clicks no preference and no click listener handled (the settings fragment). */
    OnPreferenceTreeClickListener treeClickListener;
    private final Context context;
    private String sharedPreferencesName;
    private int sharedPreferencesMode = Context.MODE_PRIVATE;
    private SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        this.context = context;
        this.sharedPreferencesName = context.getPackageName() + "_preferences";
    }

    public Context getContext() {
        return context;
    }

    /** The SharedPreferences the values are kept in. */
    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(sharedPreferencesName, sharedPreferencesMode);
        }
        return sharedPreferences;
    }

    public void setSharedPreferencesName(String name) {
        sharedPreferencesName = name;
        sharedPreferences = null;
    }

    public void setSharedPreferencesMode(int mode) {
        sharedPreferencesMode = mode;
        sharedPreferences = null;
    }

    /** Makes an empty screen. */
    public PreferenceScreen createPreferenceScreen(Context screenContext) {
        PreferenceScreen screen = new PreferenceScreen(screenContext, null);
        screen.onAttachedToHierarchy(this);
        return screen;
    }

    /** Shows a screen; its preferences take this manager and read their kept values. */
    public boolean setPreferences(PreferenceScreen screen) {
        if (screen == g) {
            return false;
        }
        g = screen;
        if (screen != null) {
            screen.onAttachedToHierarchy(this);
        }
        return true;
    }

    /** The preference with the key on the screen, or null. */
    public Preference findPreference(CharSequence key) {
        return g == null ? null : g.N(key);
    }

    public void setOnPreferenceTreeClickListener(OnPreferenceTreeClickListener listener) {
        treeClickListener = listener;
    }

    /**
     * Builds preferences from an XML resource. With a root given, the children of the XML's root
     * element are added to it; otherwise the XML's root element becomes the new screen. Element
     * names without a package are classes of this package.
     */
    public PreferenceScreen inflateFromResource(Context inflateContext, int xmlResId, PreferenceScreen root) {
        XmlResourceParser parser = inflateContext.getResources().getXml(xmlResId);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new IllegalStateException("No start tag found in preference XML " + xmlResId);
            }
            PreferenceGroup top;
            if (root != null) {
                top = root;
            } else {
                Preference created = create(inflateContext, parser.getName(), parser);
                if (!(created instanceof PreferenceScreen)) {
                    throw new IllegalStateException("Preference XML root must be a PreferenceScreen, not " + parser.getName());
                }
                top = (PreferenceScreen) created;
            }
            top.onAttachedToHierarchy(this);
            inflateChildren(inflateContext, parser, top);
            return (PreferenceScreen) top;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot inflate preference XML " + xmlResId, e);
        } finally {
            parser.close();
        }
    }

    private void inflateChildren(Context inflateContext, XmlResourceParser parser, Preference parent) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("intent".equals(name)) {
                parent.setIntent(readIntent(parser));
                skip(parser);
            } else if ("extra".equals(name)) {
                skip(parser);
            } else {
                Preference child = create(inflateContext, name, parser);
                if (!(parent instanceof PreferenceGroup)) {
                    throw new IllegalStateException("Only preference groups can hold preferences: " + parent);
                }
                ((PreferenceGroup) parent).M(child);
                inflateChildren(inflateContext, parser, child);
            }
        }
    }

    private static Intent readIntent(AttributeSet attrs) {
        Intent intent = new Intent();
        String action = attrs.getAttributeValue(Preference.ANDROID_NS, "action");
        if (action != null) {
            intent.setAction(action);
        }
        String targetPackage = attrs.getAttributeValue(Preference.ANDROID_NS, "targetPackage");
        String targetClass = attrs.getAttributeValue(Preference.ANDROID_NS, "targetClass");
        if (targetPackage != null && targetClass != null) {
            intent.setClassName(targetPackage, targetClass);
        }
        String data = attrs.getAttributeValue(Preference.ANDROID_NS, "data");
        if (data != null) {
            intent.setData(android.net.Uri.parse(data));
        }
        return intent;
    }

    private static void skip(XmlResourceParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            // skipping nested elements
        }
    }

    private static Preference create(Context inflateContext, String name, AttributeSet attrs) {
        String className = name.indexOf('.') >= 0 ? name : "androidx.preference." + name;
        try {
            Class<?> cls = Class.forName(className, false, PreferenceManager.class.getClassLoader());
            Constructor<?> constructor = cls.getConstructor(Context.class, AttributeSet.class);
            return (Preference) constructor.newInstance(inflateContext, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Error inflating preference class " + className, e);
        }
    }

    /** Told of clicks on preferences of the screen. */
    public interface OnPreferenceTreeClickListener {
        boolean onPreferenceTreeClick(Preference preference);
    }
}
