/*
 * Maps group names to GroupStruct values, keeping the order in which names were first inserted.
 */
package com.cyralix.codegenerate.informationbasestruct;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class InfoStruct implements Serializable{
	private static final long serialVersionUID = 2246407574142762683L;
	private LinkedHashMap<String, GroupStruct> nodeMap = new LinkedHashMap<String, GroupStruct>();
	/**
	 * Reusing a name replaces its GroupStruct but keeps its original position.
	 */
	public void putGroups(String groupName, GroupStruct groupStruct){
		this.nodeMap.put(groupName, groupStruct);
	}
	public LinkedHashMap<String, GroupStruct> getGroups(){
		return this.nodeMap;
	}
}
