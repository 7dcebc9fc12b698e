// SKELETON
package channel;

public interface ValueLookup {
}
