// Stand-in for the configurator's config item: a named item of a config part and its other attributes.
package com.cyralix.periconfigview.baseinfo;

import org.dom4j.Element;

public class PeriConfigItem
{
	private final Element item;

	public PeriConfigItem(Element item)
	{
		this.item = item;
	}

	public String getName()
	{
		return item.attributeValue("Name", "");
	}

	// the item's attribute of that name, null when it has none
	public String getOtherInfoMap(String attr)
	{
		return item.attributeValue(attr);
	}
}
