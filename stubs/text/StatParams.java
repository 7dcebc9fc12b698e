// SKELETON
package text;

public class StatParams {
}
