/*
 * Holds one value of a variable: its text, a relate-from string, a relation node with its
 * condition groups, a condition type code and an optional nested condition group.
 */
package com.cyralix.codegenerate.baseinfo;

import com.cyralix.conflict.baseinfo.NewRelationGroup;

public class VarValueStruct {
	private String Text = "";
	private String RelateFrom = "";
	private VarRelationStruct RelationNode;
	private int conditionType;
	private NewRelationGroup NestConditionGroupObj;

	public void putText(String Text){this.Text=Text;}
	public String getText() {return this.Text;}
	public void putRelateFrom(String RelateFrom) {this.RelateFrom = RelateFrom;}
	public String getRelateFrom() {return this.RelateFrom;}
	
	public void putRelationNode(VarRelationStruct RelationNode){this.RelationNode= RelationNode;}
	public VarRelationStruct getRelationNode() {return this.RelationNode;}
	/**
	 * Only RelationNode is created here, so it is not null unless it is replaced; conditionType
	 * defaults to 0 and NestConditionGroupObj to null.
	 */
	public VarValueStruct()
	{
		RelationNode = new VarRelationStruct();
	}
	public int getConditionType() {
		return conditionType;
	}
	public void setConditionType(int conditionType) {
		this.conditionType = conditionType;
	}
	public NewRelationGroup getNestConditionGroupObj() {
		return NestConditionGroupObj;
	}
	public void setNestConditionGroupObj(NewRelationGroup nestConditionGroupObj) {
		NestConditionGroupObj = nestConditionGroupObj;
	}
	
}
