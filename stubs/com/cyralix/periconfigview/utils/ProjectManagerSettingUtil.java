// Stand-in for the configurator's project-manager settings: the switches of the configuration file's Settings element.
package com.cyralix.periconfigview.utils;

import com.cyralix.venustool.ConfigurationFile;

public class ProjectManagerSettingUtil
{
	// "OverwriteFirmwareLib", "OverwriteLDFile", "OverwriteCFGFile", "OverwriteStartupFile"
	public static boolean getOverwriteState(String setting)
	{
		return Boolean.parseBoolean(ConfigurationFile.settings().attributeValue(setting));
	}
}
