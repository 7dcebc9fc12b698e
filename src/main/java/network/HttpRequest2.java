package network;

// SKELETON-OWN1
public class HttpRequest2 {
}
