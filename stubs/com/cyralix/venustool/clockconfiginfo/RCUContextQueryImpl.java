// Stand-in for the configurator's clock-tree query: the core that initializes the clocks.
package com.cyralix.venustool.clockconfiginfo;

import com.cyralix.venustool.ConfigurationFile;

public class RCUContextQueryImpl
{
	private static final RCUContextQueryImpl instance = new RCUContextQueryImpl();

	public static RCUContextQueryImpl getInstance()
	{
		return instance;
	}

	// core Id, "" when the configuration names none
	public String getClockInitializerCore()
	{
		return ConfigurationFile.settings().attributeValue("ClockInitializerCore", "");
	}
}
