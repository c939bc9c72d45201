// Stand-in for CDT's project description: the configurations of the project's .cproject file.
package org.eclipse.cdt.core.settings.model;

public interface ICProjectDescription
{
	ICConfigurationDescription[] getConfigurations();
}
