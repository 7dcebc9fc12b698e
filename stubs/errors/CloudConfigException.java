// SKELETON
package errors;

public class CloudConfigException extends Exception {
}
