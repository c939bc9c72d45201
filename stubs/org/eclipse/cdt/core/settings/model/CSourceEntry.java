// Stand-in for CDT's source folder entry: a workspace path, equal to any entry of the same path.
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;

public class CSourceEntry implements ICSourceEntry
{
	private final String path;

	/** Exclusion patterns and flags are not kept. */
	public CSourceEntry(IFolder folder, IPath[] exclusionPatterns, int flags)
	{
		this(folder.getFullPath().toString(), exclusionPatterns, flags);
	}

	public CSourceEntry(String path, IPath[] exclusionPatterns, int flags)
	{
		this.path = path;
	}

	public String getName()
	{
		return path;
	}

	public String getValue()
	{
		return path;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof CSourceEntry && ((CSourceEntry) other).path.equals(path);
	}

	@Override
	public int hashCode()
	{
		return path.hashCode();
	}
}
