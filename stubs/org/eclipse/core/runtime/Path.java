// Stand-in for the IDE's path: a file-system or workspace path kept with "/" separators.
package org.eclipse.core.runtime;

import java.io.File;

public class Path implements IPath
{
	private final String path;

	public Path(String path)
	{
		String p = path.replace(File.separatorChar, '/');
		this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
	}

	public int segmentCount()
	{
		int count = 0;
		for (String segment : path.split("/"))
		{
			if (!segment.isEmpty())
			{
				count++;
			}
		}
		return count;
	}

	public String toOSString()
	{
		return path.replace('/', File.separatorChar);
	}

	@Override
	public String toString()
	{
		return path;
	}
}
