package lookup;

// SKELETON-OWN1
public class Query {
}
