// SKELETON
package keybag;

public class OperateFailedException extends Exception {
}
