// Stand-in for the condition checker's condition: a type and the attributes of one condition element.
package com.cyralix.conflict.baseinfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConditionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String type = "";
	private final Map<String, String> nodeAttributesInfoMap = new LinkedHashMap<>();

	public void setType(String type)
	{
		this.type = type;
	}

	public void setAttrValue(String name, String value)
	{
		nodeAttributesInfoMap.put(name, value);
	}

	public Map<String, String> getNodeAttributesInfoMap()
	{
		return nodeAttributesInfoMap;
	}

	public void putNodeAttributesInfo(String name, String value)
	{
		nodeAttributesInfoMap.put(name, value);
	}
}
