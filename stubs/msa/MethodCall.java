// Stand-in for the MSA id SDK bridge's record of one listener call.
package msa;

import java.lang.reflect.Method;

/**
 * One call made on the proxied listener: the method and its arguments.
 */
public class MethodCall {
    public final Method method;
    public final Object[] args;

    public MethodCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }
}
