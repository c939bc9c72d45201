// Stand-in for the IDE's project description: the content of the project's .project file.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IProjectDescription
{
	String[] getNatureIds();

	void setNatureIds(String[] natures);

	void setBuildSpec(ICommand[] buildSpec);

	void setLocation(IPath location);

	IProject[] getReferencedProjects();

	void setReferencedProjects(IProject[] projects);
}
