/*
 * Names an interface function and keeps its parameters as strings in the order putParamNodeList
 * adds them; the list starts empty and the interface name starts as an empty string.
 */
package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class VarFunctionStruct {
	private String InterFace ="";
	private List<String> ParamNodeList;
	public void putInterFace(String InterFace){this.InterFace = InterFace;}
	public String getInterFace() {return this.InterFace;}
	public void putParamNodeList(String Param) { this.ParamNodeList.add(Param);}
	public List<String> getParamNodeList() {return this.ParamNodeList;}
	public VarFunctionStruct()
	{
		ParamNodeList = new ArrayList<String>();
	}
}
