// Stand-in for the configurator's NVIC instances: the NVIC instance of a code location.
package com.cyralix.venustool.baseinfo.nvic;

import com.cyralix.venustool.ConfigurationFile;

import org.dom4j.Element;

public class NVICVariables
{
	// null when the location has no NVIC instance
	public static String nvicInstanceOf(String locationId)
	{
		Element location = ConfigurationFile.find("CodeLocation", "Id", locationId);
		return location == null ? null : location.attributeValue("NVIC");
	}
}
