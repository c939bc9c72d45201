// Stand-in for the configurator's path lookups: every path lies inside the resource folder, in the layout the README documents.
package com.cyralix.venustool;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class GlobalPathUtil
{
	public static class CodeXmlPaths
	{
		public String CodeXmlPath;
		public String CodeVarXmlPath;
	}

	public static class CodeTemplateXMLPaths
	{
		private final LinkedHashMap<String, String> paths = new LinkedHashMap<>();

		// template group -> its code-template XML
		public LinkedHashMap<String, String> getCodeTemplateXMLPaths()
		{
			return paths;
		}
	}

	// CodeTemplate/<ARM|RISC-V>/<group>/CodeTemplate.xml for every group of the selected chip's architecture, in name order
	public static CodeTemplateXMLPaths getCodeTemplateXMLPath()
	{
		CodeTemplateXMLPaths result = new CodeTemplateXMLPaths();
		File[] groups = new File(getFTLSourcePath("")).listFiles(File::isDirectory);
		if (groups != null)
		{
			Arrays.sort(groups);
			for (File group : groups)
			{
				File xml = new File(group, "CodeTemplate.xml");
				if (xml.isFile())
				{
					result.paths.put(group.getName(), xml.getPath());
				}
			}
		}
		return result;
	}

	// CodeXml/<chip code path>/<module>_CodeGen.xml and <module>_Variables.xml; "USART0" and "USART0##X" use module "USART"
	public static CodeXmlPaths getCodeXmlPaths(String name)
	{
		String module = name.split("##")[0].replaceAll("[0-9]+$", "");
		String folder = GeneralPathUtil.ResourcePath + "CodeXml" + File.separator
				+ GlobalSelectInfo.getInstance().getMcuSeletorInfo().getFirstPeriConfigAndCodePath() + File.separator;
		CodeXmlPaths paths = new CodeXmlPaths();
		paths.CodeXmlPath = folder + module + "_CodeGen.xml";
		paths.CodeVarXmlPath = folder + module + "_Variables.xml";
		return paths;
	}

	// folder of a template's .ftl files, from its SourcePath attribute: CodeTemplate/<ARM|RISC-V>/<SourcePath>
	public static String getFTLSourcePath(String sourcePath)
	{
		String architecture = GlobalSelectInfo.getInstance().getMcuSeletorInfo().getCore().contains("cortex") ? "ARM" : "RISC-V";
		return GeneralPathUtil.ResourcePath + "CodeTemplate" + File.separator + architecture + File.separator + sourcePath;
	}

	// the chip's firmware library: Firmware/<firmware pack>
	public static String getGDProjectFWLibPath()
	{
		return GeneralPathUtil.ResourcePath + "Firmware" + File.separator + GlobalSelectInfo.getInstance().getMcuSeletorInfo().getDirPath();
	}

	public static String getTemplateProjectFWLibPath()
	{
		return getGDProjectFWLibPath() + File.separator;
	}
}
