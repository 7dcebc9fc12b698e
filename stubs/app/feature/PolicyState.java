// SKELETON
package app.feature;

public class PolicyState {
}
