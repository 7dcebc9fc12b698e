// Stand-in for the MSA id SDK bridge's listener proxy handler.
package msa;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;

import passwords.support.PasswordsHelper;

/**
 * Handles calls on the id listener proxy: each call other than Object's own methods is put, as
 * a {@link MethodCall}, into the owner's queue (its target), where the waiting reader takes it.
 */
public class MsaInvocationHandler implements InvocationHandler {
    private final PasswordsHelper owner;

    public MsaInvocationHandler(PasswordsHelper owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "MsaListenerProxy";
            }
        }
        ((BlockingQueue<Object>) owner.target).offer(new MethodCall(method, args));
        return null;
    }
}
