// Stand-in for the configurator's project-manager settings: the switches of the configuration file's Settings element.
package com.cyralix.periconfigview.utils;

import com.cyralix.venustool.ConfigurationFile;

import org.dom4j.Element;

public class ProjectManagerSettingUtil
{
	// "OverwriteFirmwareLib", "OverwriteLDFile", "OverwriteCFGFile", "OverwriteStartupFile"
	public static boolean getOverwriteState(String setting)
	{
		return Boolean.parseBoolean(ConfigurationFile.settings().attributeValue(setting));
	}

	// Project Structure: whether the Secure project of the core with that AP index is generated (default: yes)
	public static boolean isSecureProjectEnabled(String apKey)
	{
		return isProjectEnabled(apKey, "Secure");
	}

	public static boolean isNonSecureProjectEnabled(String apKey)
	{
		return isProjectEnabled(apKey, "NonSecure");
	}

	private static boolean isProjectEnabled(String apKey, String project)
	{
		Element structure = ConfigurationFile.find("ProjectStructure", "AP", apKey);
		return structure == null || !"false".equals(structure.attributeValue(project));
	}
}
