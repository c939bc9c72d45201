// Stand-in for the configurator's clock-tree queries: mux selections, frequencies and control values, from the Clock elements.
package com.cyralix.venustool.clockconfiginfo;

import com.cyralix.venustool.ConfigurationFile;

import org.dom4j.Element;

public class RCUCondition
{
	private static String attr(String control, String name)
	{
		Element clock = ConfigurationFile.find("Clock", "Name", control);
		return clock != null ? clock.attributeValue(name, "") : "";
	}

	// the mux control selects clockInput
	public static boolean ConditionExaminebyType1(String control, String clockInput)
	{
		return valueIs(control, clockInput);
	}

	// the control's frequency (Hz) lies within the bounds; an empty bound is no bound
	public static boolean ConditionExaminebyType2(String control, String maximumValue, String minimumValue)
	{
		String frequency = attr(control, "Frequency");
		if (frequency.isEmpty())
		{
			return false;
		}
		double value = Double.parseDouble(frequency);
		return (maximumValue == null || maximumValue.isEmpty() || value <= Double.parseDouble(maximumValue))
				&& (minimumValue == null || minimumValue.isEmpty() || value >= Double.parseDouble(minimumValue));
	}

	// the control has the value
	public static boolean ConditionExaminebyType4(String control, String value)
	{
		return valueIs(control, value);
	}

	private static boolean valueIs(String control, String expected)
	{
		String value = attr(control, "Value");
		return !value.isEmpty() && value.equals(expected);
	}
}
