// Stand-in for the configurator's chip catalogue queries: tool chain paths and chip files, from the configuration file.
package com.cyralix.venustool.mcuxmlinfo;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.baseinfo.MCUSeletorInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.dom4j.Element;

public class McuFactory
{
	// core is "ARM" or "RISCV"
	public static String getDefaultToolChainPath(String core, String gccVersion)
	{
		for (Element toolChain : ConfigurationFile.chip().elements("ToolChain"))
		{
			if (core.equals(toolChain.attributeValue("Core")) && gccVersion.equals(toolChain.attributeValue("Version")))
			{
				return toolChain.attributeValue("Path", "");
			}
		}
		return "";
	}

	public static String getDefaultToolChainBuildToolPath(String buildTool)
	{
		Element tool = ConfigurationFile.child(ConfigurationFile.chip(), "BuildTool");
		return buildTool.equals(tool.attributeValue("Name")) ? tool.attributeValue("Path", "") : "";
	}

	// The chip's files of one type ("ld"), in the order the configuration lists them.
	public static ArrayList<String> getFileParaList(String type, MCUs mcu)
	{
		ArrayList<String> files = new ArrayList<>();
		for (Element file : mcu.element().elements("File"))
		{
			if (type.equals(file.attributeValue("Type")))
			{
				files.add(file.attributeValue("Name"));
			}
		}
		return files;
	}

	// The cores of the selected chip that generation uses: the configuration lists only the selected chip's cores.
	public static LinkedHashMap<String, CoreInfo> resolveActiveCoreInfoMap(MCUSeletorInfo info, LinkedHashMap<String, CoreInfo> cores)
	{
		return new LinkedHashMap<>(cores);
	}
}
