// Stand-in for CDT's managed-build information and managed project: the configurations of a .cproject file.
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.core.settings.model.CConfigurationDescription;
import org.eclipse.cdt.core.settings.model.CProjectDescription;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;

class ManagedProject implements IManagedBuildInfo, IManagedProject
{
	private final CProjectDescription description;

	ManagedProject(CProjectDescription description)
	{
		this.description = description;
	}

	public IManagedProject getManagedProject()
	{
		return this;
	}

	/**
	 * Each call wraps the configurations in new objects, unlike CDT, which keeps and returns the
	 * same configuration objects.
	 */
	public IConfiguration[] getConfigurations()
	{
		ICConfigurationDescription[] descriptions = description.getConfigurations();
		IConfiguration[] configurations = new IConfiguration[descriptions.length];
		for (int i = 0; i < descriptions.length; i++)
		{
			configurations[i] = new Configuration((CConfigurationDescription) descriptions[i]);
		}
		return configurations;
	}
}
