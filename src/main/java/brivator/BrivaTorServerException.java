package brivator;

// SKELETON-OWN1
public class BrivaTorServerException extends Exception {
    public BrivaTorServerException() {
    }
}
