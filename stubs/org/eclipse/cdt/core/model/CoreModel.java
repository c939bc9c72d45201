// Stand-in for CDT's model: project descriptions read from and saved to the project's .cproject.
package org.eclipse.cdt.core.model;

import org.eclipse.cdt.core.settings.model.CProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class CoreModel
{
	private static final CoreModel model = new CoreModel();

	public static CoreModel getDefault()
	{
		return model;
	}

	/** Null when the project has no .cproject. */
	public ICProjectDescription getProjectDescription(IProject project)
	{
		return CProjectDescription.load(project);
	}

	public void setProjectDescription(IProject project, ICProjectDescription description) throws CoreException
	{
		// The changes made on the description were recorded as they were made.
		CProjectDescription.save(project);
	}
}
