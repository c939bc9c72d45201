// Stand-in for CDT's managed-build configuration: a configuration element of the .cproject file.
package org.eclipse.cdt.managedbuilder.core;

public interface IConfiguration
{
	String getName();

	IToolChain getToolChain();

	ITool[] getTools();

	IOption setOption(IHoldsOptions holder, IOption option, String[] value) throws BuildException;

	IOption setOption(IHoldsOptions holder, IOption option, String value) throws BuildException;

	IOption setOption(IHoldsOptions holder, IOption option, boolean value) throws BuildException;
}
