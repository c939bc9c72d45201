/*
 * Describes a conditional variable: a name, a cycle value, and a child node that is either a
 * relation or a function, chosen by ChildNodeType. It also carries an optional nested condition
 * group and a condition type code.
 */
package com.cyralix.codegenerate.baseinfo;

import com.cyralix.conflict.baseinfo.NewRelationGroup;

public class VarConditionVarStruct {
	private String Name = "";
	private String CycleValue = "";
	private int ChildNodeType = 0;//0 = none;1 = relation node; 2 = function node;

	/**
	 * This class does not interpret the codes; 0 is the value the constructor sets.
	 */
	private int conditionType;
	private VarRelationStruct RelationNode;
	private VarFunctionStruct FunctionNode;
	private NewRelationGroup NestConditionGroupObj;

	public void putName(String Name) {this.Name = Name;}
	public String getName() {return this.Name;}
	public void putChildNodeType(int ChildNodeType){this.ChildNodeType = ChildNodeType;}
	public int getChildNodeType() {return this.ChildNodeType;}
	
	public void putCycleValue(String CycleValue){this.CycleValue = CycleValue;}
	public String getCycleValue() {return this.CycleValue;}
	
	public void putRelationNode(VarRelationStruct RelationNode){this.RelationNode = RelationNode;}
	public VarRelationStruct getRelationNode() {return this.RelationNode;}
	public void putFunctionNode(VarFunctionStruct FunctionNode){this.FunctionNode= FunctionNode;}
	public VarFunctionStruct getFunctionNode() {return this.FunctionNode;}
	/**
	 * Both child nodes are created here, so getRelationNode and getFunctionNode return empty
	 * objects, not null, whatever ChildNodeType says. conditionType starts at 0, and
	 * NestConditionGroupObj stays null until it is set.
	 */
	public VarConditionVarStruct()
	{
		CycleValue = "";
		RelationNode = new VarRelationStruct();
		FunctionNode = new VarFunctionStruct();
		this.setConditionType(0);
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
