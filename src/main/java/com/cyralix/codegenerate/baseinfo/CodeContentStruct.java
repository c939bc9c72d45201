/*
 * Holds one content block for generated code: an ordered list of text nodes plus an optional cycle
 * expression and condition, matching the XML in the class comment. Callers fill it through the put
 * methods and read back the same mutable list, so text order is the order of putTextNodeList
 * calls.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class CodeContentStruct {
	//主要描述
	//<Text>
	//	<Value>__IO uint32_t *prv_ptr = ADC1;</Value>
	//	<Condition>SystemCoreClockPrefetchBuffer==1</Condition>
	//</Text>
	//<Text>
	//	<Value>/*</Value>
	//	<Condition>SystemCoreClockPrefetchBuffer==1</Condition>
	//</Text>
	//<Cycle>SystemCoreClockNum</Cycle>
	
	private String Cycle = "";
	private String Condition = "";
	private boolean isCodeDeDuplication;

	private List<CodeTextStruct> TextNodeList;
	/**
	 * Becomes true on any putCondition call, even one with an empty string, and nothing resets it.
	 */
	private boolean HasCondition = false;

	public void putCycle(String Cycle){this.Cycle = Cycle;}
	public String getCycle() {return this.Cycle;}

	public void putTextNodeList(CodeTextStruct TextNodeObj) { this.TextNodeList.add(TextNodeObj);}
	public List<CodeTextStruct> getTextNodeList() {return this.TextNodeList;}

	public void putCondition(String Condition){this.Condition = Condition;this.HasCondition = true;}
	public String getCondition() {return this.Condition;}

	public boolean getHasCondition() {return this.HasCondition;}

	public CodeContentStruct()
	{
		setCodeDeDuplication(false);
		TextNodeList = new ArrayList<CodeTextStruct>();
	}

	public boolean isCodeDeDuplication() {
		return isCodeDeDuplication;
	}

	public void setCodeDeDuplication(boolean isCodeDeDuplication) {
		this.isCodeDeDuplication = isCodeDeDuplication;
	}

}
