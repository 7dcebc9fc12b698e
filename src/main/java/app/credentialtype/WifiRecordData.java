package app.credentialtype;

// SKELETON-OWN1
public class WifiRecordData {
}
