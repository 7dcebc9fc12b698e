// SKELETON
package msa;

public class MethodCall {
}
