// Stand-in for the configurator's parameter node: one configured peripheral parameter (group, name, value, C macro).
package com.cyralix.venustool.mcubasestruct;

import org.dom4j.Element;

public class NodeStruct
{
	private final Element parameter;

	public NodeStruct(Element parameter)
	{
		this.parameter = parameter;
	}

	public String getGroup()
	{
		return parameter.attributeValue("Group", "");
	}

	public String getName()
	{
		return parameter.attributeValue("Name");
	}

	public String getValue()
	{
		return parameter.attributeValue("Value", "");
	}

	public String getMacro()
	{
		return parameter.attributeValue("Macro", getValue());
	}

	public boolean isVisible()
	{
		return !"false".equals(parameter.attributeValue("Visible"));
	}
}
