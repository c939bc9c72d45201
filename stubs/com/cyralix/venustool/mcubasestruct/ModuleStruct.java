// Stand-in for the configurator's chip module: its type ("MiddleWare" for middleware modules).
package com.cyralix.venustool.mcubasestruct;

public class ModuleStruct
{
	private final String moduleType;

	public ModuleStruct(String moduleType)
	{
		this.moduleType = moduleType;
	}

	public String getModuleType()
	{
		return moduleType;
	}
}
