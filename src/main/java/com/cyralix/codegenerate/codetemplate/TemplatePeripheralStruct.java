/*
 * Describes one Peripheral node: a name that may be one peripheral, a comma list or "*"; a
 * relateFrom string of source digits; and its Text nodes keyed by Text key.
 */
package com.cyralix.codegenerate.codetemplate;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TemplatePeripheralStruct implements Serializable{

	private static final long serialVersionUID = 1L;

	//the name of Peripheral, example "GPIO"
	private String name = null;

	//the relateFrom of Peripheral, example "0,1"
	private String  relateFrom = null;

	// 外设TEXT结点存放容器
	private LinkedHashMap<String, TemplateTextStruct> nodeMap = new LinkedHashMap<String, TemplateTextStruct>();

	public TemplatePeripheralStruct()
	{
	}

	// <TEXT>
	public void putText(TemplateTextStruct templateTextStruct)
	{
		// A second Text with the same key replaces the first one.
		nodeMap.put(templateTextStruct.getKey(), templateTextStruct);
	}

	public LinkedHashMap<String, TemplateTextStruct> getText()
	{
		return nodeMap;
	}



	/**
	* get/set function
	*/
	public void setName(String name)
	{
		this.name = name;
	}

	public void setRelateFrom(String relateFrom)
	{
		// Null becomes empty, so the digit scan in GenerateTemplateCode can call length() on it;
		// an empty string loads no data source.
		if(relateFrom == null) {
			this.relateFrom = "";
		}else {
			this.relateFrom = relateFrom;
		}
	}

	public String getName()
	{
		return name;
	}

	public String getRelateFrom()
	{
		return this.relateFrom;
	}

}
