// Stand-in for the condition checker: relations of conditions on the user's peripheral parameters, pins and clocks.
package com.cyralix.conflict;

import com.cyralix.conflict.baseinfo.ConditionInfo;
import com.cyralix.periconfigview.utils.GeneralPeriConfigUtil;
import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriParaObject;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriVariables;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Element;

public class ConflictCheck
{
	// The relation names of a condition group, over its lists of conditions.
	public static boolean PrivilegeCheck(String type, List<List<ConditionInfo>> conditionsList)
	{
		switch (type == null ? "" : type)
		{
			case "AND":		// every condition holds
				return conditionsList.stream().allMatch(ConflictCheck::all);
			case "OR":		// one condition holds
				return conditionsList.stream().anyMatch(ConflictCheck::any);
			case "OR_AND":	// every condition of one list holds
				return conditionsList.stream().anyMatch(ConflictCheck::all);
			case "AND_OR":	// each list has one condition that holds
				return conditionsList.stream().allMatch(ConflictCheck::any);
			default:
				return false;
		}
	}

	private static boolean all(List<ConditionInfo> conditions)
	{
		return conditions.stream().allMatch(ConflictCheck::check);
	}

	private static boolean any(List<ConditionInfo> conditions)
	{
		return conditions.stream().anyMatch(ConflictCheck::check);
	}

	// One condition: Oper (Contain, NotContain, Equal, NotEqual, Include; default Equal) on the user's value it names.
	static boolean check(ConditionInfo condition)
	{
		Map<String, String> attributes = condition.getNodeAttributesInfoMap();
		String peri = attribute(attributes, "PeriName", "");
		String parentNode = attribute(attributes, "ParentNode", "");
		String node = attribute(attributes, "Node", "");
		String nodeItem = attribute(attributes, "NodeItem", "");
		String relateFrom = attribute(attributes, "RelateFrom", "0");
		switch (attribute(attributes, "Oper", "Equal"))
		{
			case "Contain":
				return Contain(peri, parentNode, node, nodeItem, relateFrom, null);
			case "NotContain":
				return !Contain(peri, parentNode, node, nodeItem, relateFrom, null);
			case "Equal":
				return Equal(peri, parentNode, node, nodeItem, relateFrom, null);
			case "NotEqual":
				return !Equal(peri, parentNode, node, nodeItem, relateFrom, null);
			case "Include":
				return GlobalVariables.getInstance().ifExistsPeri(parentNode);
			default:
				return false;
		}
	}

	// True when one of the user's values named by the arguments contains nodeItem, ignoring case.
	public static boolean Contain(String peri, String parentNode, String node, String nodeItem, String relateFrom, Object unused)
	{
		String item = nodeItem.toUpperCase(Locale.ROOT);
		for (String value : userValues(peri, parentNode, node, relateFrom))
		{
			if (value.toUpperCase(Locale.ROOT).contains(item))
			{
				return true;
			}
		}
		return false;
	}

	// True when one of the user's values named by the arguments equals nodeItem, ignoring case.
	public static boolean Equal(String peri, String parentNode, String node, String nodeItem, String relateFrom, Object unused)
	{
		for (String value : userValues(peri, parentNode, node, relateFrom))
		{
			if (value.equalsIgnoreCase(nodeItem))
			{
				return true;
			}
		}
		return false;
	}

	// relateFrom "0": the value of parameter node in group path parentNode of peripheral peri;
	// "1": attribute node of the pins of peripheral parentNode (or peri); "2": the value of the clock control node.
	private static List<String> userValues(String peri, String parentNode, String node, String relateFrom)
	{
		List<String> values = new ArrayList<>();
		String source = relateFrom.isEmpty() ? "0" : relateFrom;
		if (source.equals("0"))
		{
			GeneralPeriParaObject paraObject = GeneralPeriVariables.getInstance().GeneralPeriParaObjectList.get(peri);
			if (paraObject != null)
			{
				values.add(GeneralPeriConfigUtil.getInstance().GetVarMacrofromPeriConfig(parentNode, node, paraObject.PeriParaTreeApply, false));
			}
		}
		else if (source.equals("1"))
		{
			String pinPeri = parentNode.isEmpty() ? peri : parentNode;
			for (Element pin : ConfigurationFile.elements("Pin"))
			{
				String value = pin.attributeValue(node);
				if (value != null && pinPeri.equals(pin.attributeValue("Peripheral")))
				{
					values.add(value);
				}
			}
		}
		else if (source.equals("2"))
		{
			Element clock = ConfigurationFile.find("Clock", "Name", node);
			if (clock != null)
			{
				values.add(clock.attributeValue("Value", ""));
			}
		}
		return values;
	}

	private static String attribute(Map<String, String> attributes, String name, String defaultValue)
	{
		String value = attributes.get(name);
		return value == null || value.isEmpty() ? defaultValue : value;
	}
}
