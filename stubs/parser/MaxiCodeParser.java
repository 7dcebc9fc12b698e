// Stand-in for ZXing's MaxiCode BitMatrixParser / DecodedBitStreamParser, renamed by the clean-up; hands on to ZXing's tables and field readers.
package parser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MaxiCode layout and field reading, taken from ZXing's decoder: POSITIONS maps each of the 33 x
 * 30 modules to its bit number (-1 for none), CHARSETS are the code sets (set A first).
 */
public final class MaxiCodeParser {
    private static final String PACKAGE = "com.google.zxing.maxicode.decoder.";

    public static final int[][] POSITIONS = (int[][]) staticField("BitMatrixParser", "BITNR");
    public static final String[] CHARSETS = (String[]) staticField("DecodedBitStreamParser", "SETS");

    private static final Method GET_INT = method("getInt", byte[].class, byte[].class);
    private static final Method GET_MESSAGE = method("getMessage", byte[].class, int.class, int.class);

    private MaxiCodeParser() {
    }

    /** The number whose bits, most significant first, are the given 1-based bit positions. */
    public static int extractInt(byte[] datawords, byte[] bitPositions) {
        return (Integer) invoke(GET_INT, datawords, bitPositions);
    }

    /** The text held by length codewords starting at start. */
    public static String extractString(int start, int length, byte[] datawords) {
        return (String) invoke(GET_MESSAGE, datawords, start, length);
    }

    private static Object staticField(String className, String name) {
        try {
            Field field = Class.forName(PACKAGE + className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName(PACKAGE + "DecodedBitStreamParser").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object... arguments) {
        try {
            return method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
