// Stand-in for the configurator's core description: one core of the selected chip (its Id and AP index).
package com.cyralix.venustool.mcuxmlinfo;

import org.dom4j.Element;

public class CoreInfo
{
	private final Element core;

	public CoreInfo(Element core)
	{
		this.core = core;
	}

	public String getCoreID()
	{
		return core.attributeValue("Id");
	}

	public String getAPIndex()
	{
		return core.attributeValue("AP", "");
	}
}
