// Stand-in for the configurator's MDMA store: the user's MDMA requests by peripheral and channel, from the MDMARequest elements.
package com.cyralix.venustool.baseinfo.dma;

import com.cyralix.venustool.ConfigurationFile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;

public class MDMAInfoUtil
{
	private static final MDMAInfoUtil instance = new MDMAInfoUtil();

	// peripheral -> channel -> its requests
	private final Map<String, LinkedHashMap<String, MDMAConfigGroupInfo>> configInfo = new LinkedHashMap<>();

	public static MDMAInfoUtil getInstance()
	{
		return instance;
	}

	public void reload()
	{
		configInfo.clear();
		for (Element element : ConfigurationFile.elements("MDMARequest"))
		{
			MDMAConfigInfo request = new MDMAConfigInfo(element);
			String channel = request.getContorlValue("Channel");
			configInfo.computeIfAbsent(element.attributeValue("Peripheral", ""), p -> new LinkedHashMap<>())
					.computeIfAbsent(channel, c -> new MDMAConfigGroupInfo()).getMDMAInfoMap().put(channel + ":" + request.getDMARequest(), request);
		}
	}

	public Map<String, LinkedHashMap<String, MDMAConfigGroupInfo>> getmDMAConfigInfo()
	{
		return configInfo;
	}
}
