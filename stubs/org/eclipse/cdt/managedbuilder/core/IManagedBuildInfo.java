// Stand-in for CDT's managed-build information of a project: its .cproject file.
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedBuildInfo
{
	IManagedProject getManagedProject();
}
