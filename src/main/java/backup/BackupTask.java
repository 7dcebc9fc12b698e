package backup;

// SKELETON-OWN1
public class BackupTask {
}
