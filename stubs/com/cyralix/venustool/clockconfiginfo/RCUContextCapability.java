// Stand-in for the configurator's clock-tree capabilities: whether TrustZone and several cores are in use, and the chip's cores.
package com.cyralix.venustool.clockconfiginfo;

import com.cyralix.venustool.ConfigurationFile;
import com.cyralix.venustool.mcuxmlinfo.CoreInfo;

import java.util.LinkedHashMap;

import org.dom4j.Element;

public class RCUContextCapability
{
	private static final RCUContextCapability instance = new RCUContextCapability();

	public static RCUContextCapability getInstance()
	{
		return instance;
	}

	public boolean isSecurityFeatureActive()
	{
		return Boolean.parseBoolean(ConfigurationFile.settings().attributeValue("TrustZone"));
	}

	public boolean isMultiCoreActive()
	{
		return Boolean.parseBoolean(ConfigurationFile.settings().attributeValue("MultiCore"));
	}

	// core Id -> core, in the order of the chip's Core elements
	public LinkedHashMap<String, CoreInfo> getEffectiveCoreMap()
	{
		LinkedHashMap<String, CoreInfo> cores = new LinkedHashMap<>();
		for (Element core : ConfigurationFile.chip().elements("Core"))
		{
			cores.put(core.attributeValue("Id"), new CoreInfo(core));
		}
		return cores;
	}
}
