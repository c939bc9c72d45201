// Stand-in for the IDE's project: a sub-folder of the workspace folder, described by its .project.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IContainer
{
	IFolder getFolder(String name);

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;

	IProjectDescription getDescription() throws CoreException;

	void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException;

	void create(IProjectDescription description, IProgressMonitor monitor) throws CoreException;

	boolean isOpen();

	void open(IProgressMonitor monitor) throws CoreException;
}
