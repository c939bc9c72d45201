// Stand-in for the configurator's project store: the user's configuration, loaded from one XML file (format in README).
package com.cyralix.venustool;

import com.cyralix.periconfigview.utils.GPIOConfigUtil;
import com.cyralix.venustool.baseinfo.dma.DMAInfoUtil;
import com.cyralix.venustool.baseinfo.dma.MDMAInfoUtil;
import com.cyralix.venustool.baseinfo.generalperi.GeneralPeriVariables;
import com.cyralix.venustool.gpio.GPIOInfoUtil;
import com.cyralix.venustool.gpio.GPIOVariables;

import java.io.File;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ConfigurationFile
{
	private static Element root = DocumentHelper.createElement("Configuration");

	// Loads the file and hands its content to the configurator's state holders, as the IDE does when a project opens.
	public static void load(String path) throws DocumentException
	{
		root = new SAXReader().read(new File(path)).getRootElement();
		GlobalVariables.getInstance().reload();
		GeneralPeriVariables.getInstance().reload();
		GPIOInfoUtil.reload();
		GPIOVariables.reload();
		GPIOConfigUtil.reload();
		DMAInfoUtil.getInstance().reload();
		MDMAInfoUtil.getInstance().reload();
		ConstantsUtil.typrProject = Integer.parseInt(settings().attributeValue("ProjectType", "0"));
	}

	public static Element root()
	{
		return root;
	}

	public static List<Element> elements(String name)
	{
		return root.elements(name);
	}

	public static Element chip()
	{
		return child(root, "Chip");
	}

	public static Element settings()
	{
		return child(root, "Settings");
	}

	// The named child, or an empty element when there is none, so that attribute reads give their defaults.
	public static Element child(Element parent, String name)
	{
		Element element = parent.element(name);
		return element != null ? element : DocumentHelper.createElement(name);
	}

	public static Element find(String elementName, String attribute, String value)
	{
		for (Element element : root.elements(elementName))
		{
			if (value != null && value.equals(element.attributeValue(attribute)))
			{
				return element;
			}
		}
		return null;
	}
}
