// Stand-in for the configurator's DMA channel group: the requests that share one channel in the grouped layout.
package com.cyralix.venustool.baseinfo.dma;

import java.util.LinkedHashMap;
import java.util.Map;

public class DMAConfigGroupInfo
{
	private final Map<String, DMAConfigInfo> requests = new LinkedHashMap<>();

	public Map<String, DMAConfigInfo> getDmaInfoMap()
	{
		return requests;
	}

	// The group's controls (such as "List Type") are those of its first request that sets them.
	public String getContorlValue(String label)
	{
		for (DMAConfigInfo request : requests.values())
		{
			if (request.getContorlValue(label) != null)
			{
				return request.getContorlValue(label);
			}
		}
		return null;
	}

	public String getCoreId()
	{
		return requests.isEmpty() ? "" : requests.values().iterator().next().getCoreId();
	}
}
