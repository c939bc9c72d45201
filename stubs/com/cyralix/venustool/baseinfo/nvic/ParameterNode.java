// Stand-in for the configurator's interrupt parameter: the value set in one parameter column.
package com.cyralix.venustool.baseinfo.nvic;

public class ParameterNode
{
	private final String value;

	public ParameterNode(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
