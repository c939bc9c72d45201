// Stand-in for the configurator's special-function definition: the pin pattern, its named captures and the init statements, from the Chip element.
package com.cyralix.venustool.special;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.dom4j.Element;

public class SpecialFunctionDefinition
{
	private final Element definition;

	public SpecialFunctionDefinition(Element definition)
	{
		this.definition = definition;
	}

	public String getId()
	{
		return definition.attributeValue("Id", "");
	}

	public Pattern getPinPattern()
	{
		return Pattern.compile(definition.attributeValue("PinPattern", ".*"));
	}

	// token name -> group of the pin pattern, e.g. PORT -> 1
	public Map<String, Integer> getCaptures()
	{
		Map<String, Integer> captures = new LinkedHashMap<>();
		for (Element capture : definition.elements("Capture"))
		{
			captures.put(capture.attributeValue("Name"), Integer.parseInt(capture.attributeValue("Group")));
		}
		return captures;
	}

	// C statements with ${TOKEN} places for the captures
	public List<String> getInitializationStatements()
	{
		List<String> statements = new ArrayList<>();
		for (Element statement : definition.elements("Statement"))
		{
			statements.add(statement.getText());
		}
		return statements;
	}
}
