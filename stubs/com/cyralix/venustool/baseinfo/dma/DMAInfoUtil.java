// Stand-in for the configurator's DMA store: the user's DMA requests by peripheral, flat or grouped by channel, from the DMARequest elements.
package com.cyralix.venustool.baseinfo.dma;

import com.cyralix.venustool.ConfigurationFile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;

public class DMAInfoUtil
{
	private static final DMAInfoUtil instance = new DMAInfoUtil();

	// peripheral -> request key -> request (requests without a Group)
	private final Map<String, LinkedHashMap<String, DMAConfigInfo>> configInfo = new LinkedHashMap<>();
	// peripheral -> channel group -> its requests (requests with a Group)
	private final Map<String, LinkedHashMap<String, DMAConfigGroupInfo>> groupInfo = new LinkedHashMap<>();

	public static DMAInfoUtil getInstance()
	{
		return instance;
	}

	public void reload()
	{
		configInfo.clear();
		groupInfo.clear();
		for (Element element : ConfigurationFile.elements("DMARequest"))
		{
			DMAConfigInfo request = new DMAConfigInfo(element, "DMA Request");
			String peri = element.attributeValue("Peripheral", "");
			String key = request.getContorlValue("Channel") + ":" + request.getDMARequest();
			String group = element.attributeValue("Group", "");
			if (group.isEmpty())
			{
				configInfo.computeIfAbsent(peri, p -> new LinkedHashMap<>()).put(key, request);
			}
			else
			{
				groupInfo.computeIfAbsent(peri, p -> new LinkedHashMap<>()).computeIfAbsent(group, g -> new DMAConfigGroupInfo()).getDmaInfoMap().put(key, request);
			}
		}
	}

	public Map<String, LinkedHashMap<String, DMAConfigInfo>> getDMAConfigInfo()
	{
		return configInfo;
	}

	public Map<String, LinkedHashMap<String, DMAConfigGroupInfo>> getDMAConfigGroupInfo()
	{
		return groupInfo;
	}
}
