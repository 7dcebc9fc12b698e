// SKELETON
package app.feature;

public class ConfigGate {
}
