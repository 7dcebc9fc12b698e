package request;

// SKELETON-OWN1
public class RequestState {
}
