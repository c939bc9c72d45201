// Stand-in for the IDE's project: a sub-folder of the workspace folder, described by its .project.
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

class Project implements IProject
{
	private final Workspace workspace;
	private final String name;

	Project(Workspace workspace, String name)
	{
		this.workspace = workspace;
		this.name = name;
	}

	File folder()
	{
		return workspace.location(name);
	}

	public boolean exists()
	{
		return folder().isDirectory();
	}

	public String getName()
	{
		return name;
	}

	public IPath getFullPath()
	{
		return new Path("/" + name);
	}

	public IPath getLocation()
	{
		return new Path(folder().getPath());
	}

	public IFolder getFolder(String path)
	{
		return new Folder(this, path);
	}

	/** Nothing is cached: every reader goes to the file system. */
	public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException
	{
	}

	/** As in the IDE, an existing project has a description: without a .project yet, its name alone. */
	public IProjectDescription getDescription() throws CoreException
	{
		File file = new File(folder(), ".project");
		return file.exists() ? ProjectDescription.read(workspace, file) : new ProjectDescription(workspace, name);
	}

	public void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException
	{
		((ProjectDescription) description).write(new File(folder(), ".project"));
	}

	/** Creates the folder (at the description's location if it has one) and its .project. */
	public void create(IProjectDescription description, IProgressMonitor monitor) throws CoreException
	{
		File location = ((ProjectDescription) description).getLocation();
		if (location != null)
		{
			workspace.setLocation(name, location);
		}
		if (!folder().isDirectory() && !folder().mkdirs())
		{
			throw new CoreException("Cannot create the project folder " + folder(), null);
		}
		setDescription(description, monitor);
	}

	public boolean isOpen()
	{
		return exists();
	}

	public void open(IProgressMonitor monitor) throws CoreException
	{
		if (!exists())
		{
			throw new CoreException("The project " + name + " does not exist", null);
		}
	}
}
