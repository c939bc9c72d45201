/*
 * Single write point for files that keep user code between regenerations. write delegates the
 * merge to a new UserZoneFileGuard, appends the outcome to a shared static record list, and logs
 * migrations, rejections and dropped user code. Records accumulate across all writes until
 * clearResults is called, so a run should clear first and read getResults afterwards. The record
 * list is guarded by its own monitor, so writes from several threads can be recorded together.
 */
package com.cyralix.codegenerate.filegenerate;

import com.cyralix.logging.ide.LogManager;
import com.cyralix.venustool.code.AnchorRegistry;
import com.cyralix.venustool.code.UserZoneFileGuard;
import com.cyralix.venustool.code.UserZoneWriteResult;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared write point for user-zone files.
 *
 * <p>The content is written through {@link UserZoneFileGuard}, which preserves the user code of
 * the existing file. Every write is recorded, and migrations, rejections and dropped user code
 * are logged.
 */
public final class UserZoneGuardWriter {
    
    private static final String LOG_SOURCE = "UserZone";
    
    /**
     * Shared across all callers and threads; every access synchronizes on this list.
     */
    private static final List<Record> RECORDS = new ArrayList<Record>();
    
    private UserZoneGuardWriter() {
    }
    
    /** Clear the recorded per-file write results. */
    public static void clearResults() {
        synchronized (RECORDS) {
            RECORDS.clear();
        }
    }
    
    /** @return a snapshot of the recorded per-file write results. */
    public static List<Record> getResults() {
        synchronized (RECORDS) {
            // Returns a copy, so callers can iterate without holding the lock while other writes
            // keep appending.
            return new ArrayList<Record>(RECORDS);
        }
    }
    
    /**
     * Guard-write a user-zone file and record the outcome.
     *
     * @param targetFile the destination file
     * @param freshContent the fully rendered fresh content
     * @param registry the template-declared user-zone anchor registry
     * @return the write result
     */
    public static UserZoneWriteResult write(Path targetFile, String freshContent, AnchorRegistry registry) {
        // The guarded file write runs outside the lock, so only the record append is serialized;
        // each call uses a fresh guard, so no guard state carries over between files.
        UserZoneWriteResult result = new UserZoneFileGuard(registry).write(targetFile, freshContent);
        synchronized (RECORDS) {
            RECORDS.add(new Record(targetFile, result, registry));
        }
        
        switch (result.getStatus()) {
            case MIGRATED:
                LogManager.getInstance().info(LOG_SOURCE, "The legacy file " + targetFile
                        + " is migrated to the anchor format, backup: " + result.getBackupFile());
                break;
            // A rejected write leaves the target untouched; the message points to the pending
            // content and the backup for manual recovery.
            case REJECTED:
                LogManager.getInstance().error(LOG_SOURCE, "The anchor write of " + targetFile
                        + " is rejected, the file is kept unchanged: " + result.getMessage()
                        + ". Pending content: " + result.getPendingFile()
                        + ", backup: " + result.getBackupFile());
                break;
            // Any other status is recorded but not logged.
            default:
                break;
        }
        
        // User code whose anchor no longer exists in the regenerated content is removed by the
        // guard, so report it to the user.
        if (!result.getDroppedUserCodeTags().isEmpty()) {
            // Logged whatever the status, so a migrated file can also report dropped user code.
            LogManager.getInstance().warn(LOG_SOURCE, "The user code "
                    + result.getDroppedUserCodeTags() + " in " + targetFile
                    + " no longer exists in the generated code and is removed, it is kept in "
                    + result.getBackupFile());
        }
        return result;
    }
    
    /** A recorded user-zone write result. */
    public static final class Record {
        
        private final Path targetFile;
        private final UserZoneWriteResult result;
        /**
         * Kept so newGuard can rebuild a guard with the same anchors that were used for the
         * recorded write.
         */
        private final AnchorRegistry registry;
        
        Record(Path targetFile, UserZoneWriteResult result, AnchorRegistry registry) {
            this.targetFile = targetFile;
            this.result = result;
            this.registry = registry;
        }
        
        public Path getTargetFile() {
            return targetFile;
        }
        
        public UserZoneWriteResult getResult() {
            return result;
        }
        
        /**
         * Returns a new guard each time, built from the registry of the recorded write.
         */
        public UserZoneFileGuard newGuard() {
            return new UserZoneFileGuard(registry);
        }
    }
}
