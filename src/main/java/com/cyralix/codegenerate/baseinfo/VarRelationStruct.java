/*
 * Names a relation and holds its condition groups in insertion order, each one a
 * VarConditionsStruct tied to one peripheral. The list starts empty, and getConditionsNodeList
 * returns it directly for callers to read or change.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class VarRelationStruct {
	private String Name = "";

	private List<VarConditionsStruct> ConditionsNodeList;

	public void putName(String Name){this.Name = Name;}
	public String getName(){return this.Name;}
	public void putConditionsNodeList(VarConditionsStruct ConditionsNodeObj) { this.ConditionsNodeList.add(ConditionsNodeObj);}
	public List<VarConditionsStruct> getConditionsNodeList() {return this.ConditionsNodeList;}
	public VarRelationStruct()
	{
		ConditionsNodeList = new ArrayList<VarConditionsStruct>();
	}
}
