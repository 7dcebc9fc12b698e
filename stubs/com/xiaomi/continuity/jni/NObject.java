// Stand-in for the continuity SDK's JNI base object; loads no native library.
package com.xiaomi.continuity.jni;

/**
 * Base of the Java objects that have a native peer. Here nothing is loaded or allocated, so the
 * native methods of a subclass are never backed by code.
 */
public abstract class NObject {
    protected NObject() {
    }

    /** Hands native code the loader it finds the app's classes with; there is no native peer here. */
    protected void setClassLoader(ClassLoader classLoader) {
    }
}
