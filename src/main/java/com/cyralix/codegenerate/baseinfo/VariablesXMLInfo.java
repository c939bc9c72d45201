/*
 * Top-level container for parsed variable data: a list of base variables and a list of conditional
 * variables. The constructor creates both lists empty, and the put methods fill them in insertion
 * order. The getters return the live lists, so changes made through them show up here.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class VariablesXMLInfo {
private List<VarBaseVarStruct> BaseVarNodeList;
private List<VarConditionVarStruct> ConditionVarNodeList;
public void putBaseVarNodeList(VarBaseVarStruct BaseVarNodeObj) { this.BaseVarNodeList.add(BaseVarNodeObj);}
public List<VarBaseVarStruct> getBaseVarNodeList() {return this.BaseVarNodeList;}
public void putConditionVarNodeList(VarConditionVarStruct ConditionVarNodeObj) { this.ConditionVarNodeList.add( ConditionVarNodeObj );}
public List<VarConditionVarStruct> getConditionVarNodeList() {return this.ConditionVarNodeList;}
public VariablesXMLInfo()
{
	BaseVarNodeList = new ArrayList<VarBaseVarStruct>();
	ConditionVarNodeList = new ArrayList<VarConditionVarStruct>();
}
}
