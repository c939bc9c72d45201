// Stand-in for the configurator's interrupt view: the enabled interrupts of an NVIC instance, from the Interrupt elements.
package com.cyralix.periconfigview.utils;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.baseinfo.nvic.NVICParameterGroupNode;

import java.util.LinkedHashMap;

import org.dom4j.Element;

public class NVICConfigUtil
{
	private static final NVICConfigUtil instance = new NVICConfigUtil();

	public static NVICConfigUtil getInstance()
	{
		return instance;
	}

	// interrupt name -> interrupt, for the enabled interrupts of the instance (attribute NVIC, default "NVIC"), in file order
	public static LinkedHashMap<String, NVICParameterGroupNode> getEnabledInfo(String nvicName)
	{
		LinkedHashMap<String, NVICParameterGroupNode> enabled = new LinkedHashMap<>();
		for (Element interrupt : ConfigurationFile.elements("Interrupt"))
		{
			if (interrupt.attributeValue("NVIC", "NVIC").equals(nvicName))
			{
				enabled.put(interrupt.attributeValue("Name"), new NVICParameterGroupNode(interrupt));
			}
		}
		return enabled;
	}

	// null when the instance has no such enabled interrupt
	public static NVICParameterGroupNode getVisiableInterruptInfo(String nvicName, String interruptName)
	{
		return getEnabledInfo(nvicName).get(interruptName);
	}

	// the NVIC instance of the first interrupt the peripheral shares, "NVIC" when there is none
	public String GetGeneralPariToNVIC(String peri)
	{
		for (Element interrupt : ConfigurationFile.elements("Interrupt"))
		{
			if (new NVICParameterGroupNode(interrupt).getPeriNameList().contains(peri))
			{
				return interrupt.attributeValue("NVIC", "NVIC");
			}
		}
		return "NVIC";
	}
}
