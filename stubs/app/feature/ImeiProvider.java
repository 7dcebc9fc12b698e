// SKELETON
package app.feature;

public class ImeiProvider {
}
