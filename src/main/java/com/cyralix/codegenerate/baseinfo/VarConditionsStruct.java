/*
 * Groups the conditions that refer to one peripheral, named by ReferPeri, in insertion order. The
 * class is serializable, so every VarConditionStruct in the list must be serializable as well, and
 * that class is.
 */
package com.cyralix.codegenerate.baseinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VarConditionsStruct implements Serializable{
private static final long serialVersionUID = 1L;
private String ReferPeri = "";
private List<VarConditionStruct> ConditionNodeList;
public void putReferPeri(String ReferPeri){this.ReferPeri = ReferPeri;}
public String getReferPeri() {return this.ReferPeri;}
public void putConditionNodeList(VarConditionStruct ConditionNodeObj) { this.ConditionNodeList.add(ConditionNodeObj);}
public List<VarConditionStruct> getConditionNodeList() {return this.ConditionNodeList;}

public VarConditionsStruct()
{
	ConditionNodeList = new ArrayList<VarConditionStruct>();
}
}
