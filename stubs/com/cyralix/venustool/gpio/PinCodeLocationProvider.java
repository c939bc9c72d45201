// Stand-in for the configurator's code-location columns: the configuration's CodeLocation elements, in order.
package com.cyralix.venustool.gpio;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.baseinfo.ColumnSpec;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class PinCodeLocationProvider
{
	public static List<String> getVisibleCodeLocations()
	{
		List<String> ids = new ArrayList<>();
		for (Element location : ConfigurationFile.elements("CodeLocation"))
		{
			ids.add(location.attributeValue("Id"));
		}
		return ids;
	}

	// null when no column has that Id
	public static ColumnSpec findAssignmentColumn(String locationId)
	{
		Element location = ConfigurationFile.find("CodeLocation", "Id", locationId);
		return location == null ? null : new ColumnSpec(location);
	}
}
