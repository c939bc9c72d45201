/*
 * Holds one template text entry: a key plus two insertion-ordered maps, one of relations from name
 * to ConflictGroupInfo and one of functions from name to TemplateFunctionStruct. The getters
 * return the live maps, so edits made through them change this object.
 */
package com.cyralix.codegenerate.codetemplate;

import com.cyralix.conflict.baseinfo.ConflictGroupInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TemplateTextStruct implements Serializable{

	private static final long serialVersionUID = 1L;

	private String Key = null;

	/**
	 * Putting an existing key again replaces its value but keeps its first iteration position.
	 */
	private LinkedHashMap<String, ConflictGroupInfo> nodeMap = new LinkedHashMap<String, ConflictGroupInfo>();

	private LinkedHashMap<String, TemplateFunctionStruct> functionMap = new LinkedHashMap<String, TemplateFunctionStruct>();
	
	public void setKey(String key){
		Key = key;
	}
	public String getKey(){
		return Key;
	}
	
	public void putRelation(String key, ConflictGroupInfo groupInfoObj){
		nodeMap.put(key, groupInfoObj);
	}
	
	public LinkedHashMap<String, ConflictGroupInfo> getRelation(){
		return nodeMap;
	}
	
	public void putFunction(String name, TemplateFunctionStruct templateFunctionStruct){
		functionMap.put(name,templateFunctionStruct);
	}
	
	public LinkedHashMap<String, TemplateFunctionStruct> getFunction(){
		return functionMap;
	}
	
}
