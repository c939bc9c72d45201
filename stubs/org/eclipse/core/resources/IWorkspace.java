// Stand-in for the IDE's workspace: a folder holding the projects.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

public interface IWorkspace
{
	IWorkspaceRoot getRoot();

	IProjectDescription newProjectDescription(String projectName);

	IWorkspaceDescription getDescription();

	void setDescription(IWorkspaceDescription description) throws CoreException;
}
