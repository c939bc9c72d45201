// Stand-in for the configurator's GPIO view data: the chip's code defines and remaps, the used ports and the pin code locations.
package com.cyralix.periconfigview.utils;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.gpio.GPIOInfoUtil;
import com.cyralix.venustool.gpio.PinCodeLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.BiPredicate;

import org.dom4j.Element;

public class GPIOConfigUtil
{
	// displayed cell text -> C macro text (possibly a comma list)
	public static Map<String, String> GPIOXMLCodeDefineMap = new LinkedHashMap<>();
	// remap macro -> the pins it moves
	public static Map<String, List<String>> GPIOXMLRemapMap = new LinkedHashMap<>();

	public static void reload()
	{
		GPIOXMLCodeDefineMap.clear();
		for (Element define : ConfigurationFile.chip().elements("CodeDefine"))
		{
			if ("GPIO".equals(define.attributeValue("Module")))
			{
				GPIOXMLCodeDefineMap.put(define.attributeValue("Value"), define.attributeValue("Macro", ""));
			}
		}
		GPIOXMLRemapMap.clear();
		for (Element remap : ConfigurationFile.chip().elements("Remap"))
		{
			GPIOXMLRemapMap.put(remap.attributeValue("Name"), new ArrayList<>(Arrays.asList(remap.attributeValue("Pins", "").split("\\s*,\\s*"))));
		}
	}

	// "GPIOA", "GPIOB", ... for the ports of the table's pins that pass the filter (peripheral, pin), in port order
	public static List<String> GetUsedGPIOPort(BiPredicate<String, String> filter)
	{
		TreeSet<String> ports = new TreeSet<>();
		for (Map.Entry<String, Map<String, Vector<String>>> peri : GPIOInfoUtil.GPIOConfigInfoMap.entrySet())
		{
			for (String pin : peri.getValue().keySet())
			{
				if (pin.length() > 1 && pin.charAt(0) == 'P' && filter.test(peri.getKey(), pin))
				{
					ports.add("GPIO" + pin.charAt(1));
				}
			}
		}
		return new ArrayList<>(ports);
	}

	// peripheral -> pin -> code location, for every configured pin
	public static Map<String, Map<String, PinCodeLocation>> getAllPinCodeLocations()
	{
		Map<String, Map<String, PinCodeLocation>> locations = new LinkedHashMap<>();
		for (Element pin : ConfigurationFile.elements("Pin"))
		{
			locations.computeIfAbsent(pin.attributeValue("Peripheral", "GPIO"), peri -> new LinkedHashMap<>()).put(pin.attributeValue("Name"), new PinCodeLocation(pin));
		}
		return locations;
	}

	// null when the peripheral has no such pin
	public static PinCodeLocation getPinCodeLocation(String peri, String pin)
	{
		Map<String, PinCodeLocation> pins = getAllPinCodeLocations().get(peri);
		return pins == null ? null : pins.get(pin);
	}
}
