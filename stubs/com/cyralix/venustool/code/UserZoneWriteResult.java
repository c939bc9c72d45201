// Stand-in for the IDE's user-zone write result: the outcome of one guarded file write.
package com.cyralix.venustool.code;

import java.nio.file.Path;
import java.util.List;

public class UserZoneWriteResult
{
	public enum Status
	{
		/** The file was new or its text changed, and the fresh text was written. */
		WRITTEN,
		/** The merged text equals the file, nothing was written. */
		UNCHANGED,
		/** A file without the anchors was rewritten in the anchor format, after a backup. */
		MIGRATED,
		/** The write would lose user code: the file is untouched, the fresh text is in the pending file. */
		REJECTED
	}

	private final Status status;
	private final String message;
	private final Path backupFile;
	private final Path pendingFile;
	private final List<String> droppedUserCodeTags;

	UserZoneWriteResult(Status status, String message, Path backupFile, Path pendingFile, List<String> droppedUserCodeTags)
	{
		this.status = status;
		this.message = message;
		this.backupFile = backupFile;
		this.pendingFile = pendingFile;
		this.droppedUserCodeTags = droppedUserCodeTags;
	}

	public Status getStatus()
	{
		return status;
	}

	public String getMessage()
	{
		return message;
	}

	public Path getBackupFile()
	{
		return backupFile;
	}

	public Path getPendingFile()
	{
		return pendingFile;
	}

	public List<String> getDroppedUserCodeTags()
	{
		return droppedUserCodeTags;
	}
}
