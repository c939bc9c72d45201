// Stand-in for CDT's build configuration description: a configuration of the .cproject file.
package org.eclipse.cdt.core.settings.model;

public interface ICConfigurationDescription
{
	String getName();

	ICSourceEntry[] getSourceEntries();

	void setSourceEntries(ICSourceEntry[] entries) throws WriteAccessException;
}
