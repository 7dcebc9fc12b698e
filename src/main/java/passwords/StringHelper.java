package passwords;

// SKELETON-OWN1
public class StringHelper {
}
