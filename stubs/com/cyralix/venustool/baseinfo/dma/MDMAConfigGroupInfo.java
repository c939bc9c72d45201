// Stand-in for the configurator's MDMA channel group: the MDMA requests on one channel.
package com.cyralix.venustool.baseinfo.dma;

import java.util.LinkedHashMap;
import java.util.Map;

public class MDMAConfigGroupInfo
{
	private final Map<String, MDMAConfigInfo> requests = new LinkedHashMap<>();

	public Map<String, MDMAConfigInfo> getMDMAInfoMap()
	{
		return requests;
	}

	public String getCoreId()
	{
		return requests.isEmpty() ? "" : requests.values().iterator().next().getCoreId();
	}
}
