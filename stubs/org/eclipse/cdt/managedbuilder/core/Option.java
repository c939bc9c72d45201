// Stand-in for CDT's build option: an option element of the .cproject file, its value or listOptionValue children.
package org.eclipse.cdt.managedbuilder.core;

import java.util.ArrayList;

import org.dom4j.Element;
import org.eclipse.cdt.core.settings.model.CProjectDescription;

class Option implements IOption
{
	private final CProjectDescription description;
	private final Element element;

	Option(CProjectDescription description, Element element)
	{
		this.description = description;
		this.element = element;
	}

	private ArrayList<String> values()
	{
		ArrayList<String> values = new ArrayList<>();
		for (Element value : element.elements("listOptionValue"))
		{
			values.add(value.attributeValue("value"));
		}
		return values;
	}

	public Object getValue()
	{
		switch (element.attributeValue("valueType", ""))
		{
		case "boolean":
			return Boolean.valueOf(element.attributeValue("value"));
		case "":
		case "string":
		case "enumerated":
		case "tree":
			if (element.element("listOptionValue") == null)
			{
				return element.attributeValue("value", "");
			}
		}
		// Every other value type (includePath, definedSymbols, libs, stringList, ...) is a list.
		return values();
	}

	/**
	 * This returns the listOptionValue values of any option, with no check of its type, unlike
	 * CDT, whose option throws a BuildException unless it is an include-path option.
	 */
	public String[] getIncludePaths() throws BuildException
	{
		return values().toArray(new String[0]);
	}

	void setValue(String value)
	{
		description.change(element, option -> option.addAttribute("value", value));
	}

	void setList(String[] values)
	{
		description.change(element, option -> {
			for (Element value : new ArrayList<>(option.elements("listOptionValue")))
			{
				option.remove(value);
			}
			for (String value : values)
			{
				option.addElement("listOptionValue").addAttribute("builtIn", "false").addAttribute("value", value);
			}
		});
	}
}
