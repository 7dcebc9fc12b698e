// SKELETON
package oaid;

public class OaidProvider {
}
