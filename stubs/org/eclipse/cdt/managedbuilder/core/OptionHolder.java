// Stand-in for CDT's tool chain and tools: toolChain and tool elements of the .cproject file.
package org.eclipse.cdt.managedbuilder.core;

import org.dom4j.Element;
import org.eclipse.cdt.core.settings.model.CProjectDescription;

class OptionHolder implements IToolChain, ITool
{
	private final CProjectDescription description;
	private final Element element;

	OptionHolder(CProjectDescription description, Element element)
	{
		this.description = description;
		this.element = element;
	}

	/** The tool elements inside this tool chain. */
	ITool[] getTools()
	{
		return element.elements("tool").stream().map(tool -> new OptionHolder(description, tool)).toArray(ITool[]::new);
	}

	// Without the IDE's option definitions, an option's superclass is known only by its id, so
	// both look-ups match the option's own id or its superClass attribute.
	public IOption getOptionBySuperClassId(String id)
	{
		for (Element option : element.elements("option"))
		{
			if (id.equals(option.attributeValue("id")) || id.equals(option.attributeValue("superClass")))
			{
				return new Option(description, option);
			}
		}
		return null;
	}

	public IOption getOptionById(String id)
	{
		return getOptionBySuperClassId(id);
	}
}
