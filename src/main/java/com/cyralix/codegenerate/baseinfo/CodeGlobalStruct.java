/*
 * Holds the global struct section: a cycle expression, a list of struct parts and a list of text
 * nodes, and both lists start empty.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class CodeGlobalStruct {
	//controler struct instance list
//    	<StructPart Name="" Instance="rcc_periph_clock_gate_type rcc_periph_clock_gate_list[]"></StructPart>

private String Cycle = "";
private List<CodeStructPart> StructNodeList;
private List<CodeTextStruct> TextNodeList;

public void putCycle(String Cycle){this.Cycle = Cycle;}
public String getCycle() {return this.Cycle;}
public void putStructNodeList(CodeStructPart StructNodeObj) { this.StructNodeList.add(StructNodeObj);}
public List<CodeStructPart> getStructNodeList() {return this.StructNodeList;}
public List<CodeTextStruct> getTextNodeList() {
    return TextNodeList;
}
/**
 * Replaces the list instance, so later putTextNodeInList calls add to the caller's list instead of
 * the one the constructor made.
 */
public void setTextNodeList(List<CodeTextStruct> textNodeList) {
    TextNodeList = textNodeList;
}

public void putTextNodeInList(CodeTextStruct textNode){
    this.TextNodeList.add(textNode);
}

public CodeGlobalStruct() 
{
	StructNodeList = new ArrayList<CodeStructPart>();
    TextNodeList = new ArrayList<CodeTextStruct>();
}


}
