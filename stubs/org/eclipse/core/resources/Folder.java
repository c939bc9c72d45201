// Stand-in for the IDE's folder: a sub-folder of a project's folder.
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

class Folder implements IFolder
{
	private final Project project;
	// Path inside the project, "/" separated.
	private final String path;

	Folder(Project project, String path)
	{
		this.project = project;
		this.path = new Path(path).toString();
	}

	private File file()
	{
		return new File(project.folder(), path);
	}

	public boolean exists()
	{
		return file().isDirectory();
	}

	public String getName()
	{
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public IPath getFullPath()
	{
		return new Path("/" + project.getName() + "/" + path);
	}

	public IPath getLocation()
	{
		return new Path(file().getPath());
	}

	public IContainer getParent()
	{
		int slash = path.lastIndexOf('/');
		return slash > 0 ? new Folder(project, path.substring(0, slash)) : project;
	}

	/**
	 * A folder that already exists passes silently here, unlike the IDE, where creating a folder
	 * that already exists throws a CoreException.
	 */
	public void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException
	{
		if (!file().isDirectory() && !file().mkdir())
		{
			throw new CoreException("Cannot create the folder " + file(), null);
		}
	}
}
