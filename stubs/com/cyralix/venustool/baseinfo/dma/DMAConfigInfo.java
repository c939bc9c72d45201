// Stand-in for the configurator's DMA request: the request, its channel and its controls, from a DMARequest element.
package com.cyralix.venustool.baseinfo.dma;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;

public class DMAConfigInfo
{
	private final Element request;
	private final Map<String, String> controls = new LinkedHashMap<>();

	// requestLabel: the control that holds the request ("DMA Request" or "MDMA Request")
	public DMAConfigInfo(Element request, String requestLabel)
	{
		this.request = request;
		controls.put(requestLabel, getDMARequest());
		controls.put("Channel", request.attributeValue("Channel", ""));
		for (Element control : request.elements("Control"))
		{
			controls.put(control.attributeValue("Name"), control.attributeValue("Value", ""));
		}
	}

	public String getDMARequest()
	{
		return request.attributeValue("Request", "");
	}

	// control label -> value, the request and the channel included
	public Map<String, String> getContorlInfoMap()
	{
		return controls;
	}

	// null when the request has no such control
	public String getContorlValue(String label)
	{
		return controls.get(label);
	}

	public String getCoreId()
	{
		return request.attributeValue("Core", "");
	}
}
