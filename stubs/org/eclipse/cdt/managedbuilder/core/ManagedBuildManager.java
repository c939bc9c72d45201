// Stand-in for CDT's managed-build manager: build settings read from and saved to the project's .cproject.
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.core.settings.model.CConfigurationDescription;
import org.eclipse.cdt.core.settings.model.CProjectDescription;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class ManagedBuildManager
{
	/** The build information of the project, read from its .cproject; null when it has none. */
	public static IManagedBuildInfo getBuildInfo(IResource project)
	{
		CProjectDescription description = CProjectDescription.load((IProject) project);
		return description == null ? null : new ManagedProject(description);
	}

	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription description)
	{
		return new Configuration((CConfigurationDescription) description);
	}

	/** As in the IDE, a failure gives null. */
	public static IOption setOption(IConfiguration configuration, IHoldsOptions holder, IOption option, String[] value)
	{
		try
		{
			return configuration.setOption(holder, option, value);
		}
		catch (BuildException e)
		{
			return null;
		}
	}

	/** Writes the options set since the last save into the project's .cproject. */
	public static boolean saveBuildInfo(IProject project, boolean force)
	{
		try
		{
			CProjectDescription.save(project);
			return true;
		}
		catch (CoreException e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
