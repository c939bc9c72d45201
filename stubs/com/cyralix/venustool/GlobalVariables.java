// Stand-in for the configurator's global state: the project name, the configured peripherals and pins and the chip, from the configuration file.
package com.cyralix.venustool;

import com.cyralix.venustool.baseinfo.GD32PinPad;
import com.cyralix.venustool.baseinfo.PeriAssignment;
import com.cyralix.venustool.mcubasestruct.NodeStruct;
import com.cyralix.venustool.mcuxmlinfo.MCUs;
import com.cyralix.venustool.tool.FolderProcess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public class GlobalVariables
{
	private static final GlobalVariables instance = new GlobalVariables();

	public static boolean isCubeRoverTest = false;

	public String ProjectName = "";
	public String SeriesPath = "";
	public String POSMainStr = "";
	// configured peripheral -> parameter name -> parameter
	public Map<String, Map<String, NodeStruct>> PeripheralConfigObjMap = new LinkedHashMap<>();
	public Map<String, Map<String, String>> InitCodeFromFTL = new HashMap<>();
	public Map<String, Map<String, String>> getSysCode = new HashMap<>();

	private MCUs mcuObj = new MCUs(ConfigurationFile.chip());

	public static GlobalVariables getInstance()
	{
		return instance;
	}

	void reload()
	{
		ProjectName = ConfigurationFile.root().attributeValue("Project", "");
		SeriesPath = ConfigurationFile.chip().attributeValue("Series", "");
		mcuObj = new MCUs(ConfigurationFile.chip());
		PeripheralConfigObjMap.clear();
		for (Element peri : ConfigurationFile.elements("Peripheral"))
		{
			Map<String, NodeStruct> nodes = new LinkedHashMap<>();
			for (Element para : peri.elements("Parameter"))
			{
				nodes.put(para.attributeValue("Name"), new NodeStruct(para));
			}
			PeripheralConfigObjMap.put(peri.attributeValue("Name"), nodes);
		}
	}

	public MCUs getMCUObj()
	{
		return mcuObj;
	}

	// the chip object that answers pin questions (AF value, remap support, pin index)
	public MCUs getGd32mcuObj()
	{
		return mcuObj;
	}

	// the chip's pin at that index (its Pad elements, in order), null when there is none
	public GD32PinPad GetPinInfo(int index)
	{
		List<Element> pads = ConfigurationFile.chip().elements("Pad");
		return index >= 0 && index < pads.size() ? new GD32PinPad(pads.get(index).attributeValue("Name")) : null;
	}

	// null when the chip has no such pin
	public GD32PinPad GetPinInfoByPinName(String pinName)
	{
		return GetPinInfo(mcuObj.GetPinIndexByPinName(pinName));
	}

	// configured pin -> its signal
	public Map<String, String> getConfigPinInfo()
	{
		Map<String, String> pins = new LinkedHashMap<>();
		for (Element pin : ConfigurationFile.elements("Pin"))
		{
			pins.put(pin.attributeValue("Name"), pin.attributeValue("Signal", ""));
		}
		return pins;
	}

	// "init_USART0.ftl" -> "USART0"
	public String extractNameFromInitFtl(String ftlName)
	{
		String name = ftlName.contains(".") ? ftlName.substring(0, ftlName.lastIndexOf('.')) : ftlName;
		return name.substring(name.lastIndexOf('_') + 1);
	}

	public boolean ifExistsPeri(String periName)
	{
		return PeripheralConfigObjMap.containsKey(periName);
	}

	public String RemoveReriDigital(String periName)
	{
		return periName.replaceAll("[0-9]", "");
	}

	// A peripheral shown under several trees keeps one name; the configuration has one tree per peripheral.
	public String GetMultipleTreePeriName(String treeKey)
	{
		return treeKey;
	}

	public Map<String, PeriAssignment> snapshotCodeLocations()
	{
		Map<String, PeriAssignment> locations = new LinkedHashMap<>();
		for (Element peri : ConfigurationFile.elements("Peripheral"))
		{
			String column = peri.attributeValue("Location");
			if (column != null && !column.isEmpty())
			{
				locations.put(peri.attributeValue("Name"), new PeriAssignment(column));
			}
		}
		return locations;
	}

	public PeriAssignment getCodeLocation(String periName)
	{
		return snapshotCodeLocations().get(periName);
	}

	// Copies the content of the source folder into the target folder.
	public void copyFolder(String source, String target)
	{
		FolderProcess.copyFileOrDirectory(source, target);
	}

	public String getCurrentYear()
	{
		return String.valueOf(Year.now().getValue());
	}

	public String formatCppCodeWithClangFormat(String code)
	{
		return smartFormatCCode(code);
	}

	// Runs clang-format when it is on the PATH; otherwise the code is kept as written.
	public String smartFormatCCode(String code)
	{
		try
		{
			Process process = new ProcessBuilder("clang-format", "--assume-filename=code.c").start();
			try (OutputStream in = process.getOutputStream())
			{
				in.write(code.getBytes(StandardCharsets.UTF_8));
			}
			String formatted;
			try (InputStream out = process.getInputStream())
			{
				formatted = new String(out.readAllBytes(), StandardCharsets.UTF_8);
			}
			return process.waitFor() == 0 ? formatted : code;
		}
		catch (IOException | InterruptedException e)
		{
			return code;
		}
	}
}
