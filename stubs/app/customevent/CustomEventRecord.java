// SKELETON
package app.customevent;

public class CustomEventRecord {
}
