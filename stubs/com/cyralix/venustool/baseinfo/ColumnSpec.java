// Stand-in for the configurator's code-location column: its coordinates "core", "core-ref" and "trustzone".
package com.cyralix.venustool.baseinfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;

public class ColumnSpec
{
	private final Map<String, String> coords = new LinkedHashMap<>();

	public ColumnSpec(Element location)
	{
		coords.put("core", location.attributeValue("Core"));
		coords.put("core-ref", location.attributeValue("CoreRef"));
		coords.put("trustzone", location.attributeValue("TrustZone"));
	}

	public Map<String, String> getCoords()
	{
		return coords;
	}
}
