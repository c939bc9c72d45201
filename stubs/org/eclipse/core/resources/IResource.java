// Stand-in for the IDE's workspace resource: a file-system entry inside a project.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResource
{
	int DEPTH_INFINITE = 2;

	boolean exists();

	String getName();

	/** The workspace path, "/project/folder". */
	IPath getFullPath();

	/** The file-system path. */
	IPath getLocation();
}
