// Stand-in for CDT's managed project: the configurations of the .cproject file.
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedProject
{
	IConfiguration[] getConfigurations();
}
