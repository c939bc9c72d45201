// Stand-in for the IDE's folder: a sub-folder of a project.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFolder extends IContainer
{
	IContainer getParent();

	void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException;
}
