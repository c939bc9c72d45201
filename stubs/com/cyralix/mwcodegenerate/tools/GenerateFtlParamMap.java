// Stand-in for the middleware generator's data model: the user's configuration put into a template's FreeMarker map.
package com.cyralix.mwcodegenerate.tools;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.mcubasestruct.NodeStruct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

/** Every value is a String, a map of Strings or a list of such maps (key names in the README). */
public class GenerateFtlParamMap
{
	/** "<peri>": the peripheral's parameters, name -> C macro (${USART0.BaudRate}); nothing when it is not configured. */
	public static void getPerConfigInfo(String peri, Map<String, Object> map)
	{
		Map<String, NodeStruct> nodes = GlobalVariables.getInstance().PeripheralConfigObjMap.get(peri);
		if (nodes == null)
		{
			return;
		}
		Map<String, String> parameters = new LinkedHashMap<>();
		for (NodeStruct node : nodes.values())
		{
			parameters.put(node.getName(), node.getMacro());
		}
		map.put(peri, parameters);
	}

	/** "<peri>_Pins": the peripheral's configured pins, each a map of its Pin attributes. */
	public static void getPerTreeInfo(String peri, Map<String, Object> map)
	{
		map.put(peri + "_Pins", pins(peri));
	}

	/** "<control>": each clock control's macro (its value when it has none); "<control>_Frequency": its frequency in Hz. */
	public static void getClockConfigInfo(Map<String, Object> map)
	{
		for (Element clock : ConfigurationFile.elements("Clock"))
		{
			String name = clock.attributeValue("Name");
			map.put(name, clock.attributeValue("Macro", clock.attributeValue("Value", "")));
			if (!clock.attributeValue("Frequency", "").isEmpty())
			{
				map.put(name + "_Frequency", clock.attributeValue("Frequency"));
			}
		}
	}

	/** "Pins": every configured pin, each a map of its Pin attributes. */
	public static void getPinInfo(Map<String, Object> map)
	{
		map.put("Pins", pins(null));
	}

	// the pins of the peripheral (a pin without one is GPIO's), or all pins for null
	private static List<Map<String, String>> pins(String peri)
	{
		List<Map<String, String>> pins = new ArrayList<>();
		for (Element pin : ConfigurationFile.elements("Pin"))
		{
			if (peri == null || peri.equals(pin.attributeValue("Peripheral", "GPIO")))
			{
				Map<String, String> attributes = new LinkedHashMap<>();
				for (Attribute attribute : pin.attributes())
				{
					attributes.put(attribute.getName(), attribute.getValue());
				}
				pins.add(attributes);
			}
		}
		return pins;
	}
}
