// Stand-in for the configurator's DMA-type view data: a module's code defines and request config parts, from the Chip element.
package com.cyralix.periconfigview.baseinfo;

import com.cyralix.venustool.ConfigurationFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public class PeriConfigAllInfo
{
	// "DMA" or "MDMA": the Module attribute of the chip's CodeDefine and ConfigPart elements
	private final String module;

	public PeriConfigAllInfo(String module)
	{
		this.module = module;
	}

	private List<Element> chipElements(String name)
	{
		List<Element> elements = new ArrayList<>();
		for (Element element : ConfigurationFile.chip().elements(name))
		{
			if (module.equals(element.attributeValue("Module")))
			{
				elements.add(element);
			}
		}
		return elements;
	}

	// control label -> (displayed value -> C macro)
	public Map<String, Map<String, String>> getCodeDefineMap()
	{
		Map<String, Map<String, String>> defines = new LinkedHashMap<>();
		for (Element define : chipElements("CodeDefine"))
		{
			defines.computeIfAbsent(define.attributeValue("Control"), c -> new LinkedHashMap<>()).put(define.attributeValue("Value"), define.attributeValue("Macro", ""));
		}
		return defines;
	}

	// peripheral -> request (upper case) -> config parts
	public Map<String, Map<String, List<PeriConfigPart>>> getConfigInfoMap()
	{
		Map<String, Map<String, List<PeriConfigPart>>> parts = new LinkedHashMap<>();
		for (Element part : chipElements("ConfigPart"))
		{
			parts.computeIfAbsent(part.attributeValue("Peripheral", ""), p -> new LinkedHashMap<>())
					.computeIfAbsent(part.attributeValue("Request", "").toUpperCase(), r -> new ArrayList<>()).add(new PeriConfigPart(part));
		}
		return parts;
	}
}
