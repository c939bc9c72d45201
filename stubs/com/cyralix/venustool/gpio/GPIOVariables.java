// Stand-in for the configurator's GPIO chip data: no-code signals and pins, share pins and pin remap macros, from the Chip element.
package com.cyralix.venustool.gpio;

import com.cyralix.venustool.ConfigurationFile;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

public class GPIOVariables
{
	public static Set<String> GPIONoCodeSignal = new LinkedHashSet<>();
	public static Set<String> GPIONoCodePin = new LinkedHashSet<>();
	// share pin -> partner pin; "" means the share pin is coded itself
	public static Map<String, String> GPIOSharePin = new LinkedHashMap<>();
	// pin -> its remap macro
	public static Map<String, GpioRemapMacroStruct> GPIOCodeRemapMacro = new LinkedHashMap<>();

	public static void reload()
	{
		GPIOCodeRemapMacro.clear();
		for (Element remap : ConfigurationFile.chip().elements("RemapMacro"))
		{
			GPIOCodeRemapMacro.put(remap.attributeValue("Pin"), new GpioRemapMacroStruct(remap.attributeValue("Macro", "")));
		}
		GetGPIONoCodeInfo();
	}

	// Fills the no-code signals and pins and the share pins.
	public static void GetGPIONoCodeInfo()
	{
		GPIONoCodeSignal.clear();
		GPIONoCodePin.clear();
		GPIOSharePin.clear();
		for (Element noCode : ConfigurationFile.chip().elements("NoCode"))
		{
			if (noCode.attributeValue("Signal") != null)
			{
				GPIONoCodeSignal.add(noCode.attributeValue("Signal"));
			}
			if (noCode.attributeValue("Pin") != null)
			{
				GPIONoCodePin.add(noCode.attributeValue("Pin"));
			}
		}
		for (Element share : ConfigurationFile.chip().elements("SharePin"))
		{
			GPIOSharePin.put(share.attributeValue("Name"), share.attributeValue("Partner", ""));
		}
	}

	// null when the pin has no remap macro
	public static GpioRemapMacroStruct GetGPIORemapMacroInfo(String pinName)
	{
		return GPIOCodeRemapMacro.get(pinName);
	}
}
