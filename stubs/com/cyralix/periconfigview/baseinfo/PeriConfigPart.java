// Stand-in for the configurator's config part of a DMA request: a named part with its items, from a ConfigPart element.
package com.cyralix.periconfigview.baseinfo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class PeriConfigPart
{
	private final Element part;

	public PeriConfigPart(Element part)
	{
		this.part = part;
	}

	public String getName()
	{
		return part.attributeValue("Name", "");
	}

	public List<PeriConfigItem> getIemList()
	{
		List<PeriConfigItem> items = new ArrayList<>();
		for (Element item : part.elements("Item"))
		{
			items.add(new PeriConfigItem(item));
		}
		return items;
	}
}
