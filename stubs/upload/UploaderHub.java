// SKELETON
package upload;

public class UploaderHub {
}
