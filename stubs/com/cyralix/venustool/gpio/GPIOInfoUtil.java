// Stand-in for the configurator's pin table: one row per configured pin, grouped by peripheral, from the configuration's Pin elements.
package com.cyralix.venustool.gpio;

import com.cyralix.venustool.ConfigurationFile;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.dom4j.Element;

public class GPIOInfoUtil
{
	// the table columns, in row order; each is the Pin attribute of that name
	private static final List<String> COLUMNS = Arrays.asList("Name", "Signal", "Label", "Mode", "Pull", "Speed", "ExtiFilter", "Level", "AF", "Location");

	// peripheral -> pin -> row, in the order of the configuration file
	public static Map<String, Map<String, Vector<String>>> GPIOConfigInfoMap = new LinkedHashMap<>();

	public static void reload()
	{
		GPIOConfigInfoMap.clear();
		for (Element pin : ConfigurationFile.elements("Pin"))
		{
			Vector<String> row = new Vector<>();
			for (String column : COLUMNS)
			{
				row.add(pin.attributeValue(column, column.equals("Mode") ? "N/A" : ""));
			}
			GPIOConfigInfoMap.computeIfAbsent(pin.attributeValue("Peripheral", "GPIO"), peri -> new LinkedHashMap<>()).put(row.get(0), row);
		}
	}

	// -1 when the table has no such column
	public static int getConfigColIndex(String colName)
	{
		return COLUMNS.indexOf(colName);
	}
}
