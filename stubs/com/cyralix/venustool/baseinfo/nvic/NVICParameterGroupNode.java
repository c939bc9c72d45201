// Stand-in for the configurator's enabled interrupt line: its IRQ value, the peripherals sharing it, its parameters and its DMA channel range, from an Interrupt element.
package com.cyralix.venustool.baseinfo.nvic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.dom4j.Element;

public class NVICParameterGroupNode
{
	private final Element interrupt;

	public NVICParameterGroupNode(Element interrupt)
	{
		this.interrupt = interrupt;
	}

	// the IRQ, e.g. "USART0_IRQn"
	public String getValue()
	{
		return interrupt.attributeValue("Value", "");
	}

	// from the comma list Peripherals, e.g. "USART0" or "DMA"
	public List<String> getPeriNameList()
	{
		String peripherals = interrupt.attributeValue("Peripherals", "").trim();
		return peripherals.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(peripherals.split("\\s*,\\s*")));
	}

	// parameter column (e.g. "Preemption Priority") -> its value
	public LinkedHashMap<String, ParameterNode> getNVICParameterInfo()
	{
		LinkedHashMap<String, ParameterNode> parameters = new LinkedHashMap<>();
		for (Element parameter : interrupt.elements("Parameter"))
		{
			parameters.put(parameter.attributeValue("Name"), new ParameterNode(parameter.attributeValue("Value", "")));
		}
		return parameters;
	}

	// first DMA channel served by the interrupt, 0 when unset
	public int getMin()
	{
		return Integer.parseInt(interrupt.attributeValue("ChannelMin", "0"));
	}

	// last DMA channel served by the interrupt, 0 when unset
	public int getMax()
	{
		return Integer.parseInt(interrupt.attributeValue("ChannelMax", "0"));
	}
}
