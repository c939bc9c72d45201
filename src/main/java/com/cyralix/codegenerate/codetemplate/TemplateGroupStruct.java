/*
 * Maps group names to their TemplateInfoStruct, keeping insertion order.
 */
package com.cyralix.codegenerate.codetemplate;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
* 大组的信息，按组名存放各组的模板信息
*/
public class TemplateGroupStruct implements Serializable{

	private static final long serialVersionUID = 1L;	
	// 表示每个大组的LinkedHashMap
	private LinkedHashMap<String, TemplateInfoStruct> nodeMap = new LinkedHashMap<String, TemplateInfoStruct>();

	// 存入templateObj
	public void putGroups(String groupName, TemplateInfoStruct templateObj) {
		// A repeated group name replaces the earlier group but keeps its original position.
		nodeMap.put(groupName, templateObj);
	}

	// 获取组容器
	public LinkedHashMap<String, TemplateInfoStruct> getGroups() {
		return nodeMap;
	}

}
