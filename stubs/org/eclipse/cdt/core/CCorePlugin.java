// Stand-in for CDT's core plug-in: project descriptions read from and saved to the project's .cproject.
package org.eclipse.cdt.core;

import org.eclipse.cdt.core.settings.model.CProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CCorePlugin
{
	private static final CCorePlugin plugin = new CCorePlugin();

	public static CCorePlugin getDefault()
	{
		return plugin;
	}

	/** Null when the project has no .cproject. */
	public ICProjectDescription getProjectDescription(IProject project, boolean write)
	{
		return CProjectDescription.load(project);
	}

	public void setProjectDescription(IProject project, ICProjectDescription description, boolean force,
			IProgressMonitor monitor) throws CoreException
	{
		// The changes made on the description were recorded as they were made.
		CProjectDescription.save(project);
	}
}
