package app.permission;

// SKELETON-OWN1
public class PermissionChecks {
}
