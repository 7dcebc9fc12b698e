// SKELETON
package app.adevent;

public class OtAdEventRecord {
}
