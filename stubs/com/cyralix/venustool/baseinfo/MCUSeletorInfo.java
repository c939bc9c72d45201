// Stand-in for the configurator's chip selection: the selected chip's facts, from the configuration file's Chip element.
package com.cyralix.venustool.baseinfo;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.GlobalVariables;
import com.cyralix.venustool.mcuxmlinfo.MCUs;

import java.util.ArrayList;

import org.dom4j.Element;

public class MCUSeletorInfo
{
	private String attr(String name)
	{
		return ConfigurationFile.chip().attributeValue(name, "");
	}

	public String getMCUPart()
	{
		return attr("Part");
	}

	public String getSeries()
	{
		return attr("Series");
	}

	public String getMCUGroup()
	{
		return attr("Group");
	}

	// lower case, e.g. "cortex-m4" or "riscv32"
	public String getCore()
	{
		return attr("Core");
	}

	// file prefix of the generated files and folder of the chip's information tips
	public String getCodeGroup()
	{
		return attr("CodeGroup");
	}

	// key of the chip's code-template group and code XML folder
	public String getFirstPeriConfigAndCodePath()
	{
		return attr("CodePath");
	}

	// firmware pack: folder of the firmware library and of the third-party libraries
	public String getDirPath()
	{
		return attr("FirmwarePack");
	}

	// "Standard" or "HAL"
	public String getFwlibType()
	{
		return attr("FwlibType");
	}

	public String getPackageType()
	{
		return attr("Package");
	}

	public String getGCCVersion()
	{
		return attr("GCCVersion");
	}

	public String getFlashSize()
	{
		return attr("FlashSize");
	}

	public MCUs getMcuObj()
	{
		return GlobalVariables.getInstance().getMCUObj();
	}

	public ArrayList<String> getSymbols()
	{
		ArrayList<String> symbols = new ArrayList<>();
		for (Element symbol : ConfigurationFile.chip().elements("Symbol"))
		{
			symbols.add(symbol.attributeValue("Value"));
		}
		return symbols;
	}
}
