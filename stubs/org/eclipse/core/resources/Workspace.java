// Stand-in for the IDE's workspace: a folder whose sub-folders are the projects.
package org.eclipse.core.resources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;

class Workspace implements IWorkspace, IWorkspaceRoot
{
	private File folder = new File(System.getProperty("user.dir"));
	// Projects created at a location of their own, by name.
	private final Map<String, File> locations = new HashMap<>();
	private boolean autoBuilding = true;

	void setFolder(File folder)
	{
		this.folder = folder;
	}

	File location(String projectName)
	{
		return locations.getOrDefault(projectName, new File(folder, projectName));
	}

	/**
	 * The location is kept only in memory, so after a restart this stub looks under the workspace
	 * folder, unlike the IDE, which stores the location in its metadata.
	 */
	void setLocation(String projectName, File location)
	{
		locations.put(projectName, location);
	}

	public IWorkspaceRoot getRoot()
	{
		return this;
	}

	public IProject getProject(String name)
	{
		return new Project(this, name);
	}

	public IProjectDescription newProjectDescription(String projectName)
	{
		return new ProjectDescription(this, projectName);
	}

	public IWorkspaceDescription getDescription()
	{
		return new WorkspaceDescription(autoBuilding);
	}

	public void setDescription(IWorkspaceDescription description) throws CoreException
	{
		autoBuilding = description.isAutoBuilding();
	}
}
