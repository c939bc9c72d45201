/*
 * Carries one line of generated text and an optional condition string that guards it.
 */
package com.cyralix.codegenerate.baseinfo;

public class CodeTextStruct {
	//主要描述
//<Value></Value>
//<Condition></Condition> 暂定与Condition同级

	private String Value = "";
	private String Condition = "";
	private boolean HasCondition = false;

	/**
	 * Only this method sets the flag; putCondition does not set it, and nothing clears it.
	 */
	public void putHasCondition() {this.HasCondition = true;}
	public boolean getHasCondition() {return this.HasCondition;}

	public void putValue(String Value) {this.Value = Value;}
	public String getValue() {return this.Value;}

	public void putCondition(String Condition) {this.Condition = Condition;}
	public String getCondition() {return this.Condition;}
}
