// SKELETON
package msa;

public class MsaInvocationHandler {
}
