/*
 * Stores one condition as a type string plus a map from attribute names to values, and the class
 * can be serialized.
 */
package com.cyralix.codegenerate.baseinfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VarConditionStruct implements Serializable{
	
	private static final long serialVersionUID = 1L;

private String Type = "";

private Map<String, String> NodeAttributesInfo = new HashMap<String,String>();

	public void putType(String Type) {this.Type = Type;}
	public String getType() {return this.Type;}
	public void putNodeAttributesInfo(String Attribute,String Value) {this.NodeAttributesInfo.put(Attribute, Value);}
	public String getNodeAttributesInfo(String Attribute) {
		
		// A missing key gives "" instead of null, so callers can compare the result without a null
		// check; a key stored with a null value still returns null.
		if(NodeAttributesInfo.containsKey(Attribute))
		{
			return this.NodeAttributesInfo.get(Attribute);
		}
		else
		{
			return "";
		}
		}
	
	public Map<String, String> getNodeAttributesInfoMap() {
		return this.NodeAttributesInfo;
	}
	
	public VarConditionStruct()
	{
		Type = "";
		NodeAttributesInfo = new HashMap<String,String>();
	}
}
