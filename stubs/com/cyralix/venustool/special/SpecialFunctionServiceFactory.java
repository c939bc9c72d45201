// Stand-in for the configurator's special-function service lookup: one service over the loaded configuration.
package com.cyralix.venustool.special;

public class SpecialFunctionServiceFactory
{
	private static final SpecialFunctionService service = new SpecialFunctionService();

	public static SpecialFunctionService getService()
	{
		return service;
	}
}
