// Stand-in for the configurator's chip sub-group: the tool chain path the sub-group names, "" when none.
package com.cyralix.venustool.mcuxmlinfo;

public class McuSubGroup
{
	private final String toolChainPath;

	McuSubGroup(String toolChainPath)
	{
		this.toolChainPath = toolChainPath;
	}

	public String getToolChainPath()
	{
		return toolChainPath;
	}
}
