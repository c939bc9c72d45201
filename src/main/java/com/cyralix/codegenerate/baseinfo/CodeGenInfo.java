package com.cyralix.codegenerate.baseinfo;

import java.util.ArrayList;
import java.util.List;

public class CodeGenInfo {
	//主要数据结构
//	<CodeGen>
// 	上层外设Name
// 	<GlobalStruct>
//	// global struct declaration start
       //controler struct instance list
//	</GlobalStruct>
//	<FuncImple Name="bsp_init">
//	// $function definition start
//		内部变量定义			
//		<LocalStructsContent>
//		
//		</LocalStructsContent>
//		专用接口			
//		AdcContent adcWork1;
//			
//		获取代码		
//		
//		控制部分	
//		
//		代码缓解
//		for (i = 0; i < 2; i++)
//		{		
//			prv_ptr1[i] = 0;
//			prv_ptr2[i] = 0;		
//		}	
//		
//		附加代码
//		
//	</FuncImple>
//</CodeGen>
private String PeriName = "";
private List<String> includeCodeList = new ArrayList<String>();//记录文件 头文件 + 全路径
private CodeGlobalStruct GlobalStructNode;
private List<CodeFuncImpleStruct> FuncImpleNodeList;

public void putPeriName(String PeriName) {this.PeriName = PeriName;}
public String getPeriName() {return this.PeriName;}

/**
 * Stores the given list reference in place of the default empty list, so later edits on either
 * side are shared. After a null here, getIncludeCodeList returns null.
 */
public void setIncludeCodeList(List<String> includeCodeList) {this.includeCodeList = includeCodeList;}
public List<String> getIncludeCodeList() {return this.includeCodeList;}

public CodeGenInfo() 
{
    GlobalStructNode = new CodeGlobalStruct();
    FuncImpleNodeList = new ArrayList<CodeFuncImpleStruct>();
}

/**
 * Replaces the empty node the constructor made. After a null here, getGlobalStructNode returns
 * null.
 */
public void putGlobalStructNode(CodeGlobalStruct GlobalStructNode) {this.GlobalStructNode = GlobalStructNode;}
public CodeGlobalStruct getGlobalStructNode() {return this.GlobalStructNode;}

public void putFuncImpleNodeList(CodeFuncImpleStruct FuncImpleNodeObj) { this.FuncImpleNodeList.add(FuncImpleNodeObj);}
public List<CodeFuncImpleStruct> getFuncImpleNodeList() {return this.FuncImpleNodeList;}
}
