// Stand-in for the configurator's chip description: memory, SVD, modules and pins of the selected chip, from the configuration file.
package com.cyralix.venustool.mcuxmlinfo;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.mcubasestruct.ModuleStruct;

import java.util.LinkedHashMap;
import java.util.List;

import org.dom4j.Element;

public class MCUs
{
	private final Element chip;

	public MCUs(Element chip)
	{
		this.chip = chip;
	}

	// An absent or empty value is the literal "", which the callers compare by reference.
	String attr(String name)
	{
		String value = chip.attributeValue(name, "");
		return value.isEmpty() ? "" : value;
	}

	Element element()
	{
		return chip;
	}

	public String getFlashAddress()
	{
		return attr("FlashAddress");
	}

	public String getFlashSize()
	{
		return attr("FlashSize");
	}

	public String getRamAddress()
	{
		return attr("RamAddress");
	}

	public String getRamSize()
	{
		return attr("RamSize");
	}

	public String getLdRamAddress()
	{
		return attr("LdRamAddress");
	}

	public String getldRamSize()
	{
		return attr("LdRamSize");
	}

	public String getEnvmAddress()
	{
		return attr("EnvmAddress");
	}

	public String getEnvmSize()
	{
		return attr("EnvmSize");
	}

	public String getSVD()
	{
		return attr("SVD");
	}

	public McuSubGroup getParent()
	{
		return new McuSubGroup(attr("ToolChainPath"));
	}

	public LinkedHashMap<String, ModuleStruct> getModules()
	{
		LinkedHashMap<String, ModuleStruct> modules = new LinkedHashMap<>();
		for (Element module : chip.elements("Module"))
		{
			modules.put(module.attributeValue("Name"), new ModuleStruct(module.attributeValue("Type", "")));
		}
		return modules;
	}

	// the chip's pins are its Pad elements, in index order; -1 when the chip has no such pin
	public int GetPinIndexByPinName(String pinName)
	{
		List<Element> pads = chip.elements("Pad");
		for (int i = 0; i < pads.size(); i++)
		{
			if (pads.get(i).attributeValue("Name", "").equals(pinName))
			{
				return i;
			}
		}
		return -1;
	}

	// the alternate function ("AF7", "REMAP1") of the configured pin, "" when none is set
	public String GetPinAFValueByPinName(String pinName)
	{
		Element pin = ConfigurationFile.find("Pin", "Name", pinName);
		return pin != null ? pin.attributeValue("AF", "") : "";
	}

	public boolean getisRemap()
	{
		return Boolean.parseBoolean(attr("Remap"));
	}
}
